/*
 * Treats a Cython sizeof expression as a prefix expression whose operator is its first identifier
 * child rather than an operator token.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.impl.PyPrefixExpressionImpl;

public class CythonSizeOfExpression extends PyPrefixExpressionImpl {
  public CythonSizeOfExpression(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public PsiElement getPsiOperator() {
    ASTNode node = getNode();
    ASTNode keyword = node.findChildByType(PyTokenTypes.IDENTIFIER);
    return keyword != null ? keyword.getPsi() : null;
  }
}
