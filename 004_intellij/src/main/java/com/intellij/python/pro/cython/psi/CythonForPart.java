/*
 * Cython for-loop part that inherits all of its behavior from the Python for-part implementation.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyForPartImpl;

public class CythonForPart extends PyForPartImpl {
  public CythonForPart(ASTNode astNode) {
    super(astNode);
  }
}
