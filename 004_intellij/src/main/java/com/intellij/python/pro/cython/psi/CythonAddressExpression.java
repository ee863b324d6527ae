/*
 * Cython address-of prefix expression: it reuses Python prefix-expression handling but reports the
 * ampersand token as its operator.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.impl.PyPrefixExpressionImpl;

public class CythonAddressExpression extends PyPrefixExpressionImpl {
  public CythonAddressExpression(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public PsiElement getPsiOperator() {
    ASTNode node = getNode();
    // Only direct children are searched, so with no such child the operator is null.
    ASTNode child = node.findChildByType(PyTokenTypes.AND);
    return child != null ? child.getPsi() : null; 
  }
}
