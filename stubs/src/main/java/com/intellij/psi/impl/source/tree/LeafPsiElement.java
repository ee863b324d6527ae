// Stand-in for the host IDE's API (not rebuilt): PSI of a token.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class LeafPsiElement extends ASTWrapperPsiElement {
  public LeafPsiElement(@NotNull ASTNode node) { super(node); }
  public @NotNull IElementType getElementType() { return getNode().getElementType(); }
  @Override public String toString() { return "PsiElement(" + getElementType() + ")"; }
}
