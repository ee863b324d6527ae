/*
 * Wraps an AST node as a generic Python PSI element and adds no behavior of its own.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class CythonCdefBlock extends PyElementImpl {
  public CythonCdefBlock(ASTNode astNode) {
    super(astNode);
  }
}
