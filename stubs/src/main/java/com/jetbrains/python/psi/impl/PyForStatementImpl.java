// Stand-in for the Python plug-in (host, not rebuilt): for statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.*;
import org.jetbrains.annotations.NotNull;

public class PyForStatementImpl extends PyElementImpl implements PyForStatement {
  public PyForStatementImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyForPart getForPart() { return findChildByClass(PyForPart.class); }
}
