/*
 * Python whitespace strategy, except that a node counts as whitespace-only when its text is empty
 * after trim().
 */
package com.intellij.python.pyramid.templates.formatter;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.formatter.PyWhiteSpaceFormattingStrategy;

import org.jetbrains.annotations.NotNull;

final class ChameleonWhiteSpaceFormattingStrategy extends PyWhiteSpaceFormattingStrategy {

  public boolean containsWhitespacesOnly(@NotNull ASTNode node) {
    return node.getText().trim().isEmpty();
  }
}
