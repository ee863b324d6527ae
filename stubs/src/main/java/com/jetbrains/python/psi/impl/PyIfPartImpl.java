// Stand-in for the Python plug-in (host, not rebuilt): if and elif parts.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyIfPart;
import org.jetbrains.annotations.NotNull;

public class PyIfPartImpl extends PyStatementPartImpl implements PyIfPart {
  public PyIfPartImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyExpression getCondition() { return findChildByClass(PyExpression.class); }
  @Override public boolean isElif() { return getNode().getElementType() == PyElementTypes.IF_PART_ELIF; }
}
