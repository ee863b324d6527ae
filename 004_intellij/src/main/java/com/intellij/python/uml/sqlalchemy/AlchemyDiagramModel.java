/*
 * Builds an entity-relationship diagram from the SQLAlchemy model classes in a project. The
 * constructor runs init, which gathers candidate Python files, finds the name of the declarative
 * base assigned in them, and adds a node for each top-level class that uses that base as a
 * superclass. calculateRelations then walks those nodes and asks getRelation for each of three
 * relationship kinds. It passes the target classes it finds to addEdges, which adds any missing
 * target node and the edge. myNodes and myEdges, inherited from ERDiagramModel, hold the state
 * that these steps share.
 */
package com.intellij.python.uml.sqlalchemy;

import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.uml.ERDiagramModel;
import com.intellij.python.uml.ERDiagramNode;
import com.intellij.python.uml.ERDummyModelInit;
import com.intellij.python.uml.ERUmlRelationships;
import com.intellij.python.uml.python.PyUmlEdge;
import com.jetbrains.python.psi.PyAssignmentStatement;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyKeywordArgument;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.PyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AlchemyDiagramModel extends ERDiagramModel {
  private static final Logger LOG = Logger.getInstance(AlchemyDiagramModel.class);

  public AlchemyDiagramModel(Project project, final PyClass element) {
    super(project, element, AlchemyUmlDiagramProvider.getInstance());
    init(project, element);
  }

  @Override
  protected void init(Project project, PyClass element) {
    // Without a project none of the lookups below can run, so the model stays empty.
    if (project == null) {
      return;
    }

    final List<PyFile> models = new ArrayList<>();

    final List<PsiFile> files = new ArrayList<>();
    // When the element is an ERDummyModelInit wrapper whose getElement() is non-null, that
    // element's files are added to the list first.
    if (element instanceof ERDummyModelInit && ((ERDummyModelInit) element).getElement() != null) {
      Collections.addAll(files, ((ERDummyModelInit) element).getElement().getFiles());
    }

    // The folder named models is looked up only in the roots of the first module, and every file
    // in it is added whatever its name.
    VirtualFile modelDir = PyUtil.findInRoots(ModuleManager.getInstance(project).getModules()[0], "models");
    if (modelDir != null) {
      PsiDirectory dir = PsiManager.getInstance(project).findDirectory(modelDir);
      if (dir != null) {
        Collections.addAll(files, dir.getFiles());
      }
    }

    // Every models.py and model.py in project scope is also added, so the same file can appear
    // more than once in the list.
    Collections.addAll(files, FilenameIndex.getFilesByName(project, "models.py", GlobalSearchScope.projectScope(project)));
    Collections.addAll(files, FilenameIndex.getFilesByName(project, "model.py", GlobalSearchScope.projectScope(project)));

    // An empty list is only logged, and the model then ends up with no nodes.
    if (files.isEmpty()) {
      LOG.info("Failed to find models.py or models directory in SQL Alchemy Project root " + project.getBasePath());
    }

    for (PsiFile file : files) {
      final VirtualFile virtualFile = file.getVirtualFile();
      // Only Python files that belong to project content and not to library classes are kept, so
      // installed packages are not scanned.
      if (virtualFile != null &&
          ProjectRootManager.getInstance(project).getFileIndex().isInContent(virtualFile) &&
          !ProjectRootManager.getInstance(project).getFileIndex().isInLibraryClasses(virtualFile) &&
          file instanceof PyFile) {
        models.add((PyFile)file);
      }
    }

    // modelClassName is the exact source text that a model class must use as its superclass. For
    // example, `Base = declarative_base()` gives Base, and `db = SQLAlchemy(app)` gives db.Model.
    String modelClassName = null;
    for (PyFile file : models) {
      List<PyStatement> statements = file.getStatements();
      for (PyStatement statement : statements) {
        if (statement instanceof PyAssignmentStatement) {
          PyExpression assignedValue = ((PyAssignmentStatement)statement).getAssignedValue();
          if (assignedValue instanceof PyCallExpression) {
            PyExpression callee = ((PyCallExpression)assignedValue).getCallee();
            if (callee == null) {
              continue;
            }

            PyExpression leftExpression = ((PyAssignmentStatement)statement).getLeftHandSideExpression();

            if (leftExpression == null) {
              continue;
            }

            // The callee is compared as plain text, so `declarative_base()` matches but a
            // qualified call such as `ext.declarative_base()` does not.
            if (AlchemyNames.DECLARATIVE_BASE.equals(callee.getText())) {
              modelClassName = leftExpression.getText();
              // break ends only the scan of this file's statements. The outer loop goes on, so a
              // match in a later file replaces the name found earlier.
              break;
            }
            else if (AlchemyNames.SQLALCHEMY.equals(callee.getText())) {
              // Flask-SQLAlchemy: models derive from db.Model
              modelClassName = leftExpression.getText() + ".Model";
              break;
            }
          }
        }
      }
    }

    if (modelClassName != null) {
      for (PyFile file : models) {
        List<PyClass> classes = file.getTopLevelClasses();

        for (PyClass pyClass : classes) {
          PyExpression[] superClassExpressions = pyClass.getSuperClassExpressions();
          for (PyExpression e : superClassExpressions) {
            // The superclass expression must equal the name character for character. With
            // modelClassName Base, `class User(Base)` is added but `class User(models.Base)` is
            // not.
            if (e.getText().equals(modelClassName)) {
              myNodes.add(new ERDiagramNode(pyClass, getProvider()));
            }
          }
        }
      }
    }
  }

  @Override
  protected void calculateRelations() {
    // Each node gets one pass per relationship kind. The conditions in getRelation put every
    // matching relationship() call into exactly one of the three kinds.
    for (DiagramNode<PyClass> fromNode : myNodes) {
      PyClass fromClass = fromNode.getIdentifyingElement();

      Map<PyClass, String> res = getRelation(fromClass, "ManyToOne");
      addEdges(fromNode, res, "ManyToOne", getProvider());

      res = getRelation(fromClass, "OneToOne");
      addEdges(fromNode, res, "OneToOne", getProvider());

      res = getRelation(fromClass, "ManyToMany");
      addEdges(fromNode, res, "ManyToMany", getProvider());
    }
  }

  /**
   * Returns the classes that pyClass points to through relationship() or relation() attributes of
   * the given kind. Each class maps to the text of the call's secondary argument, or to an empty
   * string when there is none.
   */
  public Map<PyClass, String> getRelation(@NotNull PyClass pyClass, @NotNull String type) {
    Map<PyClass, String> result = new HashMap<>();

    List<PyTargetExpression> classAttributes = pyClass.getClassAttributes();
    for (PyTargetExpression expression : classAttributes) {
      QualifiedName calleeQName = expression.getCalleeName();
      if (calleeQName == null) {
        continue;
      }

      if (AlchemyNames.RELATIONSHIP.equals(calleeQName.getLastComponent()) ||
          AlchemyNames.RELATION.equals(calleeQName.getLastComponent())) {
        PyCallExpression initCall = (PyCallExpression) expression.findAssignedValue();
        assert initCall != null;
        // The target is the first positional argument or the keyword named argument, and only when
        // it is a string literal. A class passed as a bare name yields null and is skipped further
        // down.
        final PyStringLiteralExpression toClass =
          initCall.getArgument(0, "argument", PyStringLiteralExpression.class);

        final PyExpression[] arguments = initCall.getArguments();

        // uselist starts true and becomes false only for a literal uselist=False, either on this
        // call or inside a backref(...) call passed as backref.
        boolean uselist = true;
        PyExpression backref = null;
        final PyExpression secondary = initCall.getKeywordArgument("secondary");
        final String through = secondary == null? "" : secondary.getText();
        for (PyExpression argument : arguments) {
          if (argument instanceof PyKeywordArgument) {
            String keyword = ((PyKeywordArgument)argument).getKeyword();
            if (keyword != null) {
              final PyExpression valueExpression = ((PyKeywordArgument)argument).getValueExpression();
              if (keyword.equals(AlchemyNames.USELIST) &&
                  valueExpression != null &&
                  "False".equals(valueExpression.getText())) {
                uselist = false;
              }
              if (keyword.equals(AlchemyNames.BACKREF)) {
                backref = valueExpression;
              }
            }
          }
        }

        if (uselist && backref != null && backref instanceof PyCallExpression) {
          PyExpression callee = ((PyCallExpression)backref).getCallee();
          if (callee != null && AlchemyNames.BACKREF.equals(callee.getText())) {
            PyExpression[] backRefArguments = ((PyCallExpression)backref).getArguments();
            for (PyExpression argument : backRefArguments) {
              if (argument instanceof PyKeywordArgument) {
                final PyExpression valueExpression = ((PyKeywordArgument)argument).getValueExpression();
                if (AlchemyNames.USELIST.equals(((PyKeywordArgument)argument).getKeyword()) &&
                    valueExpression != null &&
                    "False".equals(valueExpression.getText())) {
                  uselist = false;
                }
              }
            }
          }
        }

        // Take `relationship("Address", backref=backref("user", uselist=False))`: uselist is false
        // and there is no secondary, so it counts as OneToOne. Adding secondary=assoc makes it
        // ManyToMany with the label assoc.
        if ((type.equals("ManyToOne") && uselist && secondary == null) ||
            (type.equals("OneToOne") && !uselist && secondary == null) ||
            (type.equals("ManyToMany") && secondary != null)) {

          if (toClass == null) {
            continue;
          }

          final String fkModelName = toClass.getStringValue();

          final QualifiedName name = QualifiedName.fromDottedString(fkModelName);
          PsiFile file = null;
          // Only an undotted name is resolved, and only against the top-level classes of the file
          // that holds pyClass. A dotted name leaves file null and adds nothing.
          if (name.getComponentCount() == 1) {
            file = pyClass.getContainingFile();
          }

          if (file instanceof PyFile) {
            PyClass aClass = ((PyFile)file).findTopLevelClass(fkModelName);
            if (aClass != null) {
              // Two relationships to the same class keep one entry, and its label comes from the
              // later attribute.
              result.put(aClass, through);
            }
          }
        }
      }
    }
    return result;
  }

  @Override
  protected void addEdges(@NotNull DiagramNode<PyClass> fromNode, @NotNull Map<PyClass, String> res,
                          final @NotNull String relation, DiagramProvider<PyClass> provider) {
    for (Map.Entry<PyClass, String> pyClass : res.entrySet()) {
      DiagramNode<PyClass> toNode = findNode(pyClass.getKey());
      // A target class that did not pass the base-class check in init still gets its own node
      // here, so the edge has both ends.
      if (toNode == null) {
        toNode = new ERDiagramNode(pyClass.getKey(), provider);
        myNodes.add(toNode);
      }

      String label = pyClass.getValue();
      PyUmlEdge edge = new PyUmlEdge(fromNode, toNode, new ERUmlRelationships(relation, label,
                                                                              DiagramRelationshipInfo.NONE, DiagramRelationshipInfo.NONE));

      // The edge is skipped when myEdges already contains an equal edge.
      if (!myEdges.contains(edge)) {
        myEdges.add(edge);
      }
    }
  }

}
