// Stand-in for the Python plug-in (host, not rebuilt): prefix expressions (operator token, operand).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyPrefixExpression;
import org.jetbrains.annotations.NotNull;

public class PyPrefixExpressionImpl extends PyExpressionImpl implements PyPrefixExpression {
  public PyPrefixExpressionImpl(@NotNull ASTNode node) { super(node); }
  @Override public PyExpression getOperand() { return findChildByClass(PyExpression.class); }
  /**
   * Gives the first child of any type, while the host looks for a unary-operator token.
   */
  @Override public PsiElement getPsiOperator() { ASTNode first = getNode().getFirstChildNode(); return first == null ? null : first.getPsi(); }
}
