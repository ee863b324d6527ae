// Stand-in for the host IDE's API (not rebuilt): comments.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
  com.intellij.psi.tree.IElementType getTokenType();
}
