// Stand-in for the Python plug-in (host, not rebuilt): string literals as language-injection hosts.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface StringLiteralExpression extends PsiElement {
  String getStringValue();
  com.intellij.openapi.util.TextRange getStringValueTextRange();
}
