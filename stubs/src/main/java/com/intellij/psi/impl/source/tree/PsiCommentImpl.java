// Stand-in for the host IDE's API (not rebuilt): PSI of a comment.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiComment;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class PsiCommentImpl extends LeafPsiElement implements PsiComment {
  public PsiCommentImpl(@NotNull ASTNode node) { super(node); }
  @Override public @NotNull IElementType getTokenType() { return getElementType(); }
  @Override public String toString() { return "PsiComment(" + getElementType() + ")"; }
}
