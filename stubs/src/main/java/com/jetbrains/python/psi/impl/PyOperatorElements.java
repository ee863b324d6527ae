// Stand-in for the Python plug-in (host, not rebuilt): PSI of binary and literal expressions and of expression, return and augmented-assignment
// statements (their operator, their expression).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyAugAssignmentStatement;
import com.jetbrains.python.psi.PyBinaryExpression;
import com.jetbrains.python.psi.PyElementType;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyExpressionStatement;
import com.jetbrains.python.psi.PyLiteralExpression;
import com.jetbrains.python.psi.PyParenthesizedExpression;
import com.jetbrains.python.psi.PyReturnStatement;
import com.intellij.psi.util.PsiTreeUtil;

public final class PyOperatorElements {
  private PyOperatorElements() {
  }

  /** The first child token whose type is a Python operator (between two expressions), or null. */
  static PsiElement operatorToken(PsiElement element) {
    // Any non-blank, non-expression child of a Python element type that is not the first child
    // counts, unlike the host, which looks for a child from its set of operator tokens.
    for (PsiElement c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (!(c instanceof PyExpression) && c.getNode().getElementType() instanceof PyElementType && c.getTextLength() > 0
          && !c.getText().isBlank() && c.getPrevSibling() != null) return c;
    }
    return null;
  }

  public static class PyBinaryExpressionImpl extends PyExpressionImpl implements PyBinaryExpression {
    public PyBinaryExpressionImpl(ASTNode node) { super(node); }

    @Override
    public PyElementType getOperator() {
      PsiElement op = operatorToken(this);
      return op == null ? null : (PyElementType)op.getNode().getElementType();
    }
  }

  public static class PyLiteralExpressionImpl extends PyExpressionImpl implements PyLiteralExpression {
    public PyLiteralExpressionImpl(ASTNode node) { super(node); }
  }

  public static class PyParenthesizedExpressionImpl extends PyExpressionImpl implements PyParenthesizedExpression {
    public PyParenthesizedExpressionImpl(ASTNode node) { super(node); }

    @Override public PyExpression getContainedExpression() { return PsiTreeUtil.getChildOfType(this, PyExpression.class); }
  }

  public static class PyExpressionStatementImpl extends PyStatementImpl implements PyExpressionStatement {
    public PyExpressionStatementImpl(ASTNode node) { super(node); }

    @Override public PyExpression getExpression() { return PsiTreeUtil.getChildOfType(this, PyExpression.class); }
  }

  public static class PyReturnStatementImpl extends PyStatementImpl implements PyReturnStatement {
    public PyReturnStatementImpl(ASTNode node) { super(node); }

    @Override public PyExpression getExpression() { return PsiTreeUtil.getChildOfType(this, PyExpression.class); }
  }

  public static class PyAugAssignmentStatementImpl extends PyStatementImpl implements PyAugAssignmentStatement {
    public PyAugAssignmentStatementImpl(ASTNode node) { super(node); }

    @Override public PsiElement getOperation() { return operatorToken(this); }
  }
}
