// Stand-in for the Python plug-in (host, not rebuilt): Python expressions without a PSI class of their own in the stand-in.
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyElementVisitor;
import org.jetbrains.annotations.NotNull;

public class PyExpressionImpl extends PyElementImpl implements PyExpression {
  public PyExpressionImpl(@NotNull ASTNode node) { super(node); }
  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyExpression(this); }
}
