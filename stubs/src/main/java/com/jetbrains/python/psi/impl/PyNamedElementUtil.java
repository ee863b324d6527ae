// Stand-in for the Python plug-in (host, not rebuilt): the name identifier of named Python PSI (the first identifier child).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.PyTokenTypes;
import org.jetbrains.annotations.Nullable;

final class PyNamedElementUtil {
  private PyNamedElementUtil() { }
  static @Nullable ASTNode identifier(ASTNode node) { return node == null ? null : node.findChildByType(PyTokenTypes.IDENTIFIER); }
}
