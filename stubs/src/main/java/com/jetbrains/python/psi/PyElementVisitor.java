// Stand-in for the Python plug-in (host, not rebuilt): visitors of Python PSI.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElementVisitor;

public class PyElementVisitor extends PsiElementVisitor {
  public void visitPyElement(PyElement node) { visitElement(node); }
  public void visitPyExpression(PyExpression node) { visitPyElement(node); }
  public void visitPyCallExpression(PyCallExpression node) { visitPyExpression(node); }
  public void visitPyDecorator(PyDecorator node) { visitPyCallExpression(node); }
  public void visitPyReferenceExpression(PyReferenceExpression node) { visitPyExpression(node); }
  public void visitPyTargetExpression(PyTargetExpression node) { visitPyExpression(node); }
  public void visitPyStringLiteralExpression(PyStringLiteralExpression node) { visitPyExpression(node); }
  public void visitPyFunction(PyFunction node) { visitPyElement(node); }
  public void visitPyAssignmentStatement(PyAssignmentStatement node) { visitPyElement(node); }
  public void visitPyClass(PyClass node) { visitPyElement(node); }
  public void visitPyFile(PyFile node) { visitFile(node); }
}
