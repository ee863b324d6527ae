// Stand-in for the Python plug-in (host, not rebuilt): string literals.
package com.jetbrains.python.psi;

public interface PyStringLiteralExpression extends PyExpression, PyLiteralExpression, StringLiteralExpression {
  String getStringValue();
  /** The ranges of the values of the literal's parts, relative to the literal. */
  default java.util.List<com.intellij.openapi.util.TextRange> getStringValueTextRanges() { return java.util.List.of(); }

  /** The range of the value within the literal: after the prefix and opening quotes, before the closing ones. */
  default com.intellij.openapi.util.TextRange getStringValueTextRange() {
    var ranges = getStringValueTextRanges();
    if (!ranges.isEmpty()) return ranges.get(0);
    String text = getText();
    int start = 0;
    while (start < text.length() && Character.isLetter(text.charAt(start))) start++;
    int quotes = text.startsWith("\"\"\"", start) || text.startsWith("'''", start) ? 3 : 1;
    int begin = Math.min(text.length(), start + quotes);
    return new com.intellij.openapi.util.TextRange(begin, Math.max(begin, text.length() - quotes));
  }
}
