/*
 * Wraps an AST node as a generic Python PSI element and adds no behavior of its own.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class CythonArrayDecl extends PyElementImpl {
  public CythonArrayDecl(ASTNode astNode) {
    super(astNode);
  }
}
