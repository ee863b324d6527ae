// Stand-in for the Python plug-in (host, not rebuilt): which text the Python formatter takes as whitespace.
package com.jetbrains.python.formatter;

import com.intellij.lang.ASTNode;

public class PyWhiteSpaceFormattingStrategy {
  public boolean containsWhitespacesOnly(ASTNode node) { return node.getText().isBlank(); }
}
