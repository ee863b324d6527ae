/*
 * Builds the node and edge sets of a Python class diagram from one starting class. The constructor
 * adds nodes for that class, or for each nested class of a dummy file or package class. It also
 * adds their ancestors, their metaclasses, builtin interfaces found in the typing or collections
 * module, and unresolved base expressions as dummy classes. Edges are not built there:
 * refreshDataModel clears them and rebuilds them from whatever nodes exist at that moment, so it
 * has to run after nodes are added or removed. Nodes are matched to classes by qualified name.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.PyNames;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyKeywordArgument;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.impl.PyPsiUtils;
import com.jetbrains.python.psi.resolve.ResolveImportUtil;
import com.jetbrains.python.psi.types.PyABCUtil;
import com.jetbrains.python.psi.types.PyClassLikeType;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyDiagramModel extends DiagramDataModel<PyClass> {
  private final HashSet<DiagramNode<PyClass>> myNodes = new HashSet<>();
  private final Collection<DiagramEdge<PyClass>> myEdges = new HashSet<>();
  /**
   * Set only when the starting class is Python 3 code and one of its ancestors is named "object".
   * Base-less classes get a SUBCLASS edge to it.
   */
  private PyClass myObjectClass;
  private @Nullable PyFile myCollectionsFile = null;
  private @Nullable PyFile myTypingFile = null;

  /**
   * Short names of classes added by init, checked before adding a dummy node for a base
   * expression. Interface classes added by addInterfaces are not recorded here.
   */
  private final Set<String> myNames = new HashSet<>();


  public PyDiagramModel(final Project project, @Nullable PyClass element) {
    super(project, PyDiagramProvider.getInstance());

    if (element != null) {
      // Both modules are resolved from the starting class's file and stay null when nothing is
      // found; findClass then skips the missing module.
      myCollectionsFile = findModule(element, "collections");
      myTypingFile = findModule(element, "typing");
    }

    myNodes.clear();
    myEdges.clear();
    myNames.clear();

    PyPsiUtils.assertValid(element);
    if (element == null || !element.isValid()) {
      return;
    }
    // Dummy file and package classes stand for their contained classes
    if (element instanceof PyDummyFileClass || element instanceof PyDummyPackageClass) {
      for (PyClass cl : element.getNestedClasses()) {
        init(cl);
      }
    }
    else {
      init(element);
    }
  }

  /**
   * Resolves the dotted module name relative to the element's file and maps a package directory to
   * its __init__ file. It returns the first result that is a PyFile, or null.
   */
  private static @Nullable PyFile findModule(@NotNull PyClass element, @NotNull String name) {
    return StreamEx
      .of(ResolveImportUtil.resolveModule(QualifiedName.fromDottedString(name), element.getContainingFile(), false, 0))
      .map(PyUtil::turnDirIntoInit)
      .select(PyFile.class)
      .findFirst()
      .orElse(null);
  }


  @Nullable
  private static PyClass getMetaClass(@NotNull PyClass cls) {
    PyClassLikeType metaClassType = cls.getMetaClassType(false, TypeEvalContext.userInitiated(cls.getProject(), null));
    // Only a PyClassType yields a class; any other class-like metaclass type gives null, so no
    // metaclass node or edge is made.
    if (metaClassType instanceof PyClassType) return ((PyClassType)metaClassType).getPyClass();
    return null;
  }

  private void init(@NotNull PyClass element) {
    PyClass metaClass;
    Project project = element.getProject();
    PyFile file = (PyFile)element.getContainingFile();
    myNodes.add(new PyDiagramNode(element));
    myNames.add(element.getName());
    addInterfaces(element);
    metaClass = getMetaClass(element);
    if (metaClass != null) {
      myNodes.add(new PyDiagramNode(metaClass));
      myNames.add(metaClass.getName());
    }
    // Each ancestor gets the same treatment as the starting class: a node, its interfaces and its
    // metaclass.
    final Iterable<PyClass> superClasses = element.getAncestorClasses(null);

    for (PyClass aClass : superClasses) {
      myNodes.add(new PyDiagramNode(aClass));
      myNames.add(aClass.getName());
      addInterfaces(aClass);
      metaClass = getMetaClass(aClass);
      if (metaClass != null) {
        myNodes.add(new PyDiagramNode(metaClass));
        myNames.add(metaClass.getName());
      }
      // The language level comes from the starting class, not from the ancestor being visited.
      if (LanguageLevel.forElement(element).isPy3K() && "object".equals(aClass.getName())) {
        myObjectClass = aClass;
      }
    }


    // Keyword arguments in the base list are skipped. A base whose name is not yet in myNames gets
    // a PythonDummyClass node; for example, in class A(Foo), a Foo that is not among the resolved
    // ancestors is drawn as a dummy.
    final PyExpression[] classExpressions = element.getSuperClassExpressions();

    for (PyExpression e : classExpressions) {
      if (!(e instanceof PyKeywordArgument)) {
        final String name = e.getName();
        if (!myNames.contains(name) && name != null) {
          myNodes.add(new PyDiagramNode(new PythonDummyClass(e, project, file)));
          myNames.add(name);
        }
      }
    }
  }

  private void addInterfaces(@NotNull PyClass element) {
    for (String name : PyNames.BUILTIN_INTERFACES) {
      // A class is not linked to an interface of its own name. The interface class is drawn only
      // if findClass resolves it.
      if (PyABCUtil.isSubclass(element, name, false, null) && !name.equals(element.getName())) {
        final PyClass aClass = findClass(name);
        if (aClass != null) {
          myNodes.add(new PyDiagramNode(aClass));
        }
      }
    }
  }

  private @Nullable PyClass findClass(@NotNull String name) {
    PsiElement aClass = null;
    if (myTypingFile != null) {
      // typing is searched first; collections is consulted only when typing has no class of that
      // name.
      aClass = ResolveImportUtil.resolveChild(myTypingFile, name, myTypingFile, false, false, false);
    }
    if (aClass == null && myCollectionsFile != null) {
      aClass = ResolveImportUtil.resolveChild(myCollectionsFile, name, myCollectionsFile, false, false, false);
    }
    return aClass instanceof PyClass ? (PyClass)aClass : null;
  }


  @Override
  public @NotNull Collection<DiagramNode<PyClass>> getNodes() {
    return myNodes;
  }

  public @NotNull Collection<DiagramEdge<PyClass>> getEdges() {
    return myEdges;
  }

  public @NotNull String getNodeName(@NotNull DiagramNode<PyClass> node) {
    final String name = node.getIdentifyingElement().getName();
    return name == null ? "" : name;
  }

  @Override
  public DiagramNode<PyClass> addElement(@Nullable PyClass element) {
    // Returns null for a null element or for one whose qualified name already has a node. A class
    // with a null qualified name never counts as drawn. No edges are added until refreshDataModel
    // runs.
    if (element != null && !isAlreadyDrawn(element)) {
      final PyDiagramNode node = new PyDiagramNode(element);
      myNodes.add(node);
      return node;
    }
    return null;
  }

  /**
   * Scans every node, so each call costs time linear in the diagram size.
   */
  private boolean isAlreadyDrawn(PyClass element) {
    if (element != null) {
      String elementFQN = element.getQualifiedName();
      for (DiagramNode<PyClass> node : myNodes) {
        PyClass container = node.getIdentifyingElement();
        String nodeFQN = container.getQualifiedName();
        if (elementFQN != null && nodeFQN != null && elementFQN.equals(nodeFQN)) {
          return true;
        }
      }
    }
    return false;
  }

  public void removeNode(final @NotNull DiagramNode<PyClass> node) {
    PyClass element = node.getIdentifyingElement();
    removeElement(element);
  }

  private void removeElement(PyClass element) {
    DiagramNode node = findNode(element);
    if (node != null) {
      // Edges touching the node are collected first and removed afterwards, so myEdges is not
      // changed while it is being iterated.
      Collection<DiagramEdge> edges = new ArrayList<>();
      for (DiagramEdge edge : myEdges) {
        if (edge.getTarget().equals(node) || edge.getSource().equals(node)) edges.add(edge);
      }
      myEdges.removeAll(edges);
      myNodes.remove(node);
    }
  }

  /**
   * Matches by qualified name; an element whose qualified name is null never matches any node.
   */
  private @Nullable DiagramNode findNode(PyClass element) {
    if (element == null) return null;
    String elementFQN = element.getQualifiedName();
    for (DiagramNode<PyClass> node : myNodes) {
      String fqn = node.getIdentifyingElement().getQualifiedName();
      if (elementFQN != null && elementFQN.equals(fqn)) return node;
    }
    return null;
  }

  /**
   * Called with short names from base expressions, so it finds a node only when that name equals a
   * node's qualified name exactly.
   */
  private @Nullable DiagramNode findNode(@Nullable String elementFQN) {
    for (DiagramNode<PyClass> node : myNodes) {
      String fqn = node.getIdentifyingElement().getQualifiedName();
      if (elementFQN != null && elementFQN.equals(fqn)) return node;
    }
    return null;
  }

  @Override
  public void refreshDataModel() {
    myEdges.clear();
    for (DiagramNode<PyClass> node : myNodes) {
      final PyClass aClass = node.getIdentifyingElement();
      // addSuperclassEdges returns true only for builtin interface classes, which then get no
      // edges of any kind.
      if (addSuperclassEdges(node, aClass)) continue;
      addMetaclassEdges(node, aClass);
      addInterfaceEdges(node, aClass);
    }
  }

  private void addInterfaceEdges(DiagramNode<PyClass> node, PyClass aClass) {
    for (String name : PyNames.BUILTIN_INTERFACES) {
      if (PyABCUtil.isSubclass(aClass, name, false, null) && !name.equals(aClass.getName())) {
        final PyClass foundClass = findClass(name);
        // An interface the class already inherits from directly gets no INTERFACE edge.
        if (foundClass != null && !aClass.isSubclass(foundClass, null)) {
          DiagramNode interfaceNode = findNode(foundClass);
          if (interfaceNode != null && myNodes.contains(interfaceNode)) {
            final PyUmlEdge edge = new PyUmlEdge(node, interfaceNode, PyUmlRelationships.INTERFACE);
            myEdges.add(edge);
          }
        }
      }
    }
  }

  private void addMetaclassEdges(DiagramNode<PyClass> node, PyClass aClass) {
    final PyClass metaClass = getMetaClass(aClass);
    if (metaClass == null) return;
    final DiagramNode metaclassNode = findNode(metaClass);
    if (metaclassNode != null && myNodes.contains(metaclassNode)) {
      final PyUmlEdge edge = new PyUmlEdge(node, metaclassNode, PyUmlRelationships.INSTANCEOF);
      myEdges.add(edge);
    }
  }

  private boolean addSuperclassEdges(DiagramNode<PyClass> node, PyClass aClass) {
    final String className = aClass.getName();
    if (className != null && PyNames.BUILTIN_INTERFACES.contains(className)) return true;
    PyClass[] superClasses = aClass.getSuperClasses(null);
    // Short names already linked through resolved superclasses, so the base-expression pass does
    // not add a second edge to the same node.
    Set<String> processed = new HashSet<>();
    for (PyClass clazz : superClasses) {
      final DiagramNode superclassNode = findNode(clazz);
      if (superclassNode != null && myNodes.contains(superclassNode)) {
        final PyUmlEdge edge = new PyUmlEdge(node, superclassNode, PyUmlRelationships.SUBCLASS);
        myEdges.add(edge);
        processed.add(clazz.getName());
      }
    }
    for (PyExpression clazz : aClass.getSuperClassExpressions()) {
      final String name = clazz.getName();
      final DiagramNode superclassNode = findNode(name);
      if (superclassNode != null && !processed.contains(name) && myNodes.contains(superclassNode)) {
        final PyUmlEdge edge = new PyUmlEdge(node, superclassNode, PyUmlRelationships.SUBCLASS);
        myEdges.add(edge);
        processed.add(name);
      }
    }
    // A class with no resolved superclass is linked to object when object was found, except for
    // object itself.
    if (superClasses.length == 0 && myObjectClass != null && !"object".equals(className)) {
      final DiagramNode classNode = findNode(aClass);
      final DiagramNode objectNode = findNode(myObjectClass);
      if (classNode != null && objectNode != null) {
        final PyUmlEdge edge = new PyUmlEdge(classNode, objectNode, PyUmlRelationships.SUBCLASS);
        myEdges.add(edge);
      }
    }
    return false;
  }

  @Override
  public @NotNull ModificationTracker getModificationTracker() {
    // A registry flag chooses the PSI modification tracker; otherwise the model reports that it
    // never changes.
    final ModificationTracker tracker = Registry.is("diagrams.uml.python.use.psi.modification.tracker") 
                                        ? PsiManager.getInstance(getProject()).getModificationTracker()
                                        : ModificationTracker.NEVER_CHANGED;
    return tracker;
  }

  @Override
  public void dispose() {
  }
}
