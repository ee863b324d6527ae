// Stand-in for the Python plug-in (host, not rebuilt): string literals.
package com.jetbrains.python.psi;

public interface PyStringLiteralExpression extends PyExpression, PyLiteralExpression, StringLiteralExpression {
  String getStringValue();
  /** The ranges of the values of the literal's parts, relative to the literal. */
  default java.util.List<com.intellij.openapi.util.TextRange> getStringValueTextRanges() { return java.util.List.of(); }
}
