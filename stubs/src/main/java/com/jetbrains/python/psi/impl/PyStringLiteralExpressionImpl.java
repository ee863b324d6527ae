// Stand-in for the Python plug-in (host, not rebuilt): string literals (the value of each part without prefix and quotes, joined).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyElementVisitor;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import org.jetbrains.annotations.NotNull;

public class PyStringLiteralExpressionImpl extends PyExpressionImpl implements PyStringLiteralExpression {
  public PyStringLiteralExpressionImpl(@NotNull ASTNode node) { super(node); }

  @Override public String getStringValue() {
    StringBuilder sb = new StringBuilder();
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) {
      String t = c.getText();
      int q = 0;
      while (q < t.length() && t.charAt(q) != '"' && t.charAt(q) != '\'') q++;
      if (q == t.length()) continue;
      int quotes = t.startsWith("\"\"\"", q) || t.startsWith("'''", q) ? 3 : 1;
      int end = t.length() - quotes >= q + quotes ? t.length() - quotes : t.length();
      // Appends the raw text between the quotes, so escapes stay as written (a backslash and an n
      // stay two characters); the Python plug-in decodes escape sequences in the value.
      sb.append(t, q + quotes, end);
    }
    return sb.toString();
  }

  @Override public java.util.List<com.intellij.openapi.util.TextRange> getStringValueTextRanges() {
    java.util.List<com.intellij.openapi.util.TextRange> result = new java.util.ArrayList<>();
    int base = getTextRange().getStartOffset();
    for (ASTNode c = getNode().getFirstChildNode(); c != null; c = c.getTreeNext()) {
      String t = c.getText();
      int q = 0;
      while (q < t.length() && t.charAt(q) != '"' && t.charAt(q) != '\'') q++;
      if (q == t.length()) continue;
      int quotes = t.startsWith("\"\"\"", q) || t.startsWith("'''", q) ? 3 : 1;
      int end = t.length() - quotes >= q + quotes ? t.length() - quotes : t.length();
      int start = c.getStartOffset() - base;
      result.add(new com.intellij.openapi.util.TextRange(start + q + quotes, start + end));
    }
    return result;
  }

  @Override protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyStringLiteralExpression(this); }
}
