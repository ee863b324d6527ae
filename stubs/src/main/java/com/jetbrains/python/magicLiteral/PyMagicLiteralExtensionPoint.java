// Stand-in for the Python plug-in (host, not rebuilt): string literals with a special meaning (extension Pythonid.magicLiteral).
package com.jetbrains.python.magicLiteral;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.StringLiteralExpression;

public interface PyMagicLiteralExtensionPoint {
  ExtensionPointName<PyMagicLiteralExtensionPoint> EP_NAME = ExtensionPointName.create("Pythonid.magicLiteral");
  boolean isMagicLiteral(StringLiteralExpression element);
  String getLiteralType();
  default boolean isEnabled(PsiElement anchor) { return true; }
}
