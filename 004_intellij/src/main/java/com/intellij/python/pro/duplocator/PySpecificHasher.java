/*
 * Adapts duplicate-code detection to Python PSI by deciding how much each node weighs, what it
 * hashes to, which children get walked and when two nodes count as equal. visitNode takes the
 * Python PSI of a file and hands each top-level statement except imports, after skipDummy
 * unwrapping, to the PyTreeHasher built in the constructor, passing this object as the node
 * hasher. The PyDuplocatorSettings flags shared with that hasher decide whether variable, field,
 * function and literal names take part. When a flag is off the hash is 0, so fragments that differ
 * only in those names collide.
 */
package com.intellij.python.pro.duplocator;

import com.intellij.dupLocator.NodeSpecificHasher;
import com.intellij.dupLocator.TreeHasher;
import com.intellij.dupLocator.treeHash.FragmentsCollector;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.PythonLanguage;
import com.jetbrains.python.psi.PyAssignmentStatement;
import com.jetbrains.python.psi.PyAugAssignmentStatement;
import com.jetbrains.python.psi.PyBinaryExpression;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyDocStringOwner;
import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyExpressionStatement;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyImportStatementBase;
import com.jetbrains.python.psi.PyLiteralExpression;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyParameterList;
import com.jetbrains.python.psi.PyParenthesizedExpression;
import com.jetbrains.python.psi.PyQualifiedExpression;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.PyReturnStatement;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyStatementList;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.impl.PyFileImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PySpecificHasher extends NodeSpecificHasher {
  /**
   * Receives every statement passed on by visitNode and reports the fragments it finds to the
   * callback given to the constructor.
   */
  private final TreeHasher myTreeHasher;
  private final PyDuplocatorSettings mySettings;

  public PySpecificHasher(@NotNull final PyDuplocatorSettings settings, @NotNull final FragmentsCollector callback, final boolean forIndexing) {
    mySettings = settings;
    myTreeHasher = new PyTreeHasher(callback, settings, forIndexing);
  }

  @Override
  public int getNodeCost(final PsiElement node) {
    // Imports, blocks, docstring owners, returns, parentheses and expression statements all weigh
    // 0; every other node weighs 1.
    if (node instanceof PyImportStatementBase ||
            node instanceof PyStatementList ||
            node instanceof PyDocStringOwner ||
            node instanceof PyReturnStatement ||
            node instanceof PyParenthesizedExpression ||
            node instanceof PyExpressionStatement) {
      return 0;   // weightless nodes
    } else {
      return 1;  // nodes that matters
    }
  }

  @Override
  public int getNodeHash(final PsiElement node) {
    if (node == null) {
      return 0;
    }

    // Binary expressions hash by their operator's string form, so a+b and c+d hash alike while a-b
    // differs; a missing operator gives 0.
    if (node instanceof PyBinaryExpression) {
      PyElementType pyElementType = ((PyBinaryExpression)node).getOperator();
      return pyElementType == null ? 0 : pyElementType.toString().hashCode();
    }
    else if (node instanceof PyAssignmentStatement) {
      // Every plain assignment gets the same hash whatever its targets and values; those are left
      // to its children.
      return PyTokenTypes.EQ.toString().hashCode();
    }
    else if (node instanceof PyAugAssignmentStatement) {
      PsiElement operation = ((PyAugAssignmentStatement)node).getOperation();
      return operation == null ? 0 : operation.toString().hashCode();
    }
    else if (node instanceof PyClass) {
      // Classes hash by name whatever the settings; an unnamed class gives 0.
      String name = ((PyClass) node).getName();
      return name == null ? 0 : name.hashCode();
    }

    // Nearest enclosing docstring owner; the branches below tell file, class and function scopes
    // apart to pick the setting that applies.
    PsiElement parent = PsiTreeUtil.getParentOfType(node, PyDocStringOwner.class);
    final String nodeText = node.getText();

    final PsiElement nodeParent = node.getParent();

    // Only the outermost link of a qualified chain is hashed by its text: in a.b.c the node a.b.c
    // hashes "a.b.c", while a.b, whose parent is qualified, falls through to 0 at the end.
    if (node instanceof PyQualifiedExpression && !(nodeParent instanceof PyQualifiedExpression)) {
      if (nodeParent instanceof PyCallExpression) {
        // A callee name counts only when both functions and methods are distinguished; then foo in
        // foo(x) hashes as "foo" below.
        if (!mySettings.DISTINGUISH_FUNCTIONS || !mySettings.DISTINGUISH_METHODS) {
          return 0;
        }
      } else {

        if (parent instanceof PyFile && !mySettings.DISTINGUISH_VARIABLES) return 0;
        if (parent instanceof PyClass && !mySettings.DISTINGUISH_FIELDS) return 0;
        if (parent instanceof PyFunction) {
          // Looks one scope further out, so inside a method self.x is treated as a field and other
          // names as variables.
          parent = PsiTreeUtil.getParentOfType(parent, PyDocStringOwner.class);
          if (parent instanceof PyClass) {
            PyExpression qualifier = ((PyQualifiedExpression)node).getQualifier();
            if (qualifier != null && "self".equals(qualifier.getText())) {
              if (!mySettings.DISTINGUISH_FIELDS) {
                return 0;
              }
            } else {
              if (!mySettings.DISTINGUISH_VARIABLES) {
                return 0;
              }
            }
          } else {
            if (!mySettings.DISTINGUISH_VARIABLES) {
              return 0;
            }
          }
          // TODO: index imported fields as variables?
          return nodeText.hashCode();
        }
      }
      // The text includes the qualifier, so self.x and obj.x hash differently.
      return nodeText.hashCode();
    }

    if (node instanceof PyStringLiteralExpression) {
      if (!mySettings.DISTINGUISH_LITERALS) {
        return 0;
      }

      // Hashes the string value rather than the source text, so quote style does not change the
      // hash.
      return ((PyStringLiteralExpression)node).getStringValue().hashCode();
    } else if (node instanceof PyLiteralExpression){
      if (!mySettings.DISTINGUISH_LITERALS) {
        return 0;
      }
      // Other literals hash by source text, so 1 and 1.0 differ.
      return nodeText.hashCode();
    }

    if (node instanceof PyParameter) {
      // Parameters are kept when either functions or variables are distinguished.
      if (!mySettings.DISTINGUISH_FUNCTIONS && !mySettings.DISTINGUISH_VARIABLES) {
        return 0;
      }
      return nodeText.hashCode();
    }

    if (node instanceof PyFunction) {
      if (!mySettings.DISTINGUISH_FUNCTIONS || !mySettings.DISTINGUISH_METHODS) {
        return 0;
      }

      String name = ((PyFunction) node).getName();
      if (name == null) {
        return 0;
      }
      // Parameter names are folded in as 31*hash + name hash only when variables are
      // distinguished; for def f(a) that gives 31*"f".hashCode() + "a".hashCode().
      int hash = name.hashCode();
      PyParameterList parameterList = ((PyFunction)node).getParameterList();
      for (PyParameter parameter : parameterList.getParameters()) {
        final String parameterName = parameter.getName();
        if (mySettings.DISTINGUISH_VARIABLES && parameterName != null) {
          hash = 31*hash + parameterName.hashCode();
        }
      }
      return hash;
    }


    // Every other node hashes 0, leaving matching to tree shape and areNodesEqual.
    return 0;
  }

  @Override
  public List<PsiElement> getNodeChildren(final PsiElement node) {
    // Imports have no children walked, in line with their zero cost and with isAllowed.
    if (node == null || node instanceof PyImportStatementBase) {
      return Collections.emptyList();
    }

    PsiElement[] children = node.getChildren();
    List<PsiElement> elements = new ArrayList<>(children.length);
    for (PsiElement child: children) {
      if (isAllowed(child)) {
        // Kept children are unwrapped, so an expression statement or a one-statement block
        // compares as its content.
        elements.add(skipDummy(child));
      }
    }
    return elements;
  }

  /**
   * Replaces an expression statement by its expression and a block holding exactly one statement
   * by that statement, unwrapped again; blocks with zero or several statements stay as they are.
   */
  protected PsiElement skipDummy(PsiElement element) {
    if (element instanceof PyExpressionStatement) {
      return ((PyExpressionStatement)element).getExpression();
    }

    if (element instanceof PyStatementList) {
      final PyStatement[] statements = ((PyStatementList)element).getStatements();

      if (statements.length == 1) {
        return skipDummy(statements[0]);
      }
    }

    return element;
  }


  /**
   * Children that are imports are dropped from the walk.
   */
  protected boolean isAllowed(PsiElement child) {
    return !(child instanceof PyImportStatementBase);
  }

  @Override
  public boolean areNodesEqual(@NotNull final PsiElement node1, @NotNull final PsiElement node2) {
    // Nodes of different PSI classes never match.
    if (!node1.getClass().equals(node2.getClass())) return false;

    if (node1 instanceof PyBinaryExpression) {
      // Operators are compared by identity of their element types.
      if (((PyBinaryExpression) node1).getOperator() != ((PyBinaryExpression)node2).getOperator()) {
        return false;
      }
    } else if (node1 instanceof PyAugAssignmentStatement) {
      if (((PyAugAssignmentStatement) node1).getOperation() != ((PyAugAssignmentStatement)node2).getOperation()) {
        return false;
      }
    }

    PsiElement parent = node1.getParent();
    if (node1 instanceof PyReferenceExpression && !node1.getText().equals(node2.getText())) {    // variables
      if (parent instanceof PyFile && mySettings.DISTINGUISH_VARIABLES || parent instanceof PyClass && mySettings.DISTINGUISH_FIELDS ||
          parent instanceof PyFunction && !mySettings.DISTINGUISH_VARIABLES) {
        return false;
      }
    }

    // String literals must have equal values only when literals are distinguished; otherwise any
    // two strings match here.
    if (node1 instanceof PyStringLiteralExpression && mySettings.DISTINGUISH_LITERALS) {
      if (!((PyStringLiteralExpression)node1).getStringValue().equals(((PyStringLiteralExpression)node2).getStringValue())) {
        return false;
      }
    }
    if (node1 instanceof PyFunction) {
      if (!((PyFunction)node1).getName().equals(((PyFunction)node2).getName()) &&
          (mySettings.DISTINGUISH_FUNCTIONS || mySettings.DISTINGUISH_METHODS && parent instanceof PyClass)) {
        return false;
      }
    }
    // Other literals compare by source text under the same setting.
    if (node1 instanceof PyLiteralExpression && mySettings.DISTINGUISH_LITERALS) {
      if (!node1.getText().equals(node2.getText())) {
        return false;
      }
    }
    // Function names must match whatever the settings, and so must parameter counts; for example
    // f(a, b) never matches f(a).
    if (node1 instanceof PyFunction) {
      if (!((PyFunction)node1).getName().equals(((PyFunction)node2).getName())) {
        return false;
      }
      PyParameter[] list1 = ((PyFunction)node1).getParameterList().getParameters();
      PyParameter[] list2 = ((PyFunction)node2).getParameterList().getParameters();

      if (list1.length != list2.length) {
        return false;
      }
      // Parameter names are compared position by position only when variables are distinguished;
      // null names match each other.
      if (mySettings.DISTINGUISH_VARIABLES) {
        for (int i=0; i!= list1.length; i++) {
          PyParameter parameter1 = list1[i];
          PyParameter parameter2 = list2[i];

          if (!Objects.equals(parameter1.getName(), parameter2.getName())) {
            return false;
          }
        }
      }
    }

    return true;
  }

  @Override
  public boolean checkDeep(final PsiElement first, final PsiElement second) {
    // No extra deep check is made; every pair passes.
    return true;
  }

  @Override
  public void visitNode(@NotNull final PsiElement node) {
    // Asks the file's view provider for its Python PSI and stops without hashing when there is
    // none or the file type is not Python.
    final PsiFile psiFile = node.getContainingFile().getViewProvider().getPsi(PythonLanguage.getInstance());
    if (psiFile == null || psiFile.getFileType() != PythonFileType.INSTANCE) return;
    PyFile file = (PyFileImpl) psiFile;

    // Each top-level statement is hashed separately, with imports skipped here as in
    // getNodeChildren.
    for (PyStatement statement : file.getStatements()) {
      if (!(statement instanceof PyImportStatementBase)) {
        myTreeHasher.hash(skipDummy(statement), this);
      }
    }
  }

  @Override
  public void hashingFinished() {
    // do nothing
  }
}
