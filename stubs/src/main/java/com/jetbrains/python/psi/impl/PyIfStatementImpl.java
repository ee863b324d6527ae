// Stand-in for the Python plug-in (host, not rebuilt): if statements.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.psi.PyIfPart;
import com.jetbrains.python.psi.PyIfStatement;
import org.jetbrains.annotations.NotNull;

public class PyIfStatementImpl extends PyElementImpl implements PyIfStatement {
  public PyIfStatementImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyIfPart getIfPart() { return (PyIfPart)findChildByType(PyElementTypes.IF_PART_IF); }
  @Override public PyIfPart @NotNull [] getElifParts() { return this.<PyIfPart>findChildrenByType(PyElementTypes.IF_PART_ELIF).toArray(new PyIfPart[0]); }
}
