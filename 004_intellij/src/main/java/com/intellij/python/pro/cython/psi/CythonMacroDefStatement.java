/*
 * Macro definition statement handled as a Python assignment, with that behavior reused unchanged.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyAssignmentStatementImpl;

public class CythonMacroDefStatement extends PyAssignmentStatementImpl {
  public CythonMacroDefStatement(ASTNode astNode) {
    super(astNode);
  }
}
