/*
 * Python PSI visitor extended with hooks for Cython variable lists, variables and star cimport
 * elements; by default each hook falls back to visitPyElement.
 */
package com.intellij.python.pro.cython.psi;

import com.jetbrains.python.psi.PyElementVisitor;

public class CythonElementVisitor extends PyElementVisitor {

  public void visitCythonVariableList(CythonVariableList node) {
    visitPyElement(node);
  }

  public void visitCythonVariable(CythonVariable node) {
    visitPyElement(node);
  }

  public void visitCythonStarCImportElement(CythonStarCImportElement node) {
    visitPyElement(node);
  }
}
