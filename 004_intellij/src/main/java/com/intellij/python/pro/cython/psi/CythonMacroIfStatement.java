/*
 * Macro conditional statement handled as a Python if statement, with that behavior reused
 * unchanged.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyIfStatementImpl;

public class CythonMacroIfStatement extends PyIfStatementImpl {
  public CythonMacroIfStatement(ASTNode astNode) {
    super(astNode);
  }
}
