/*
 * Generic Python PSI element wrapping an AST node; it defines no behavior of its own.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class CythonCallingConventionDecl extends PyElementImpl {
  public CythonCallingConventionDecl(ASTNode astNode) {
    super(astNode);
  }
}
