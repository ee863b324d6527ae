// Stand-in for the Python plug-in (host, not rebuilt): prefix expressions.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface PyPrefixExpression extends PyExpression {
  PyExpression getOperand();
  PsiElement getPsiOperator();
}
