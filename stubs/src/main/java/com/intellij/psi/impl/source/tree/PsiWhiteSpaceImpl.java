// Stand-in for the host IDE's API (not rebuilt): PSI of whitespace.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiWhiteSpace;
import org.jetbrains.annotations.NotNull;

public class PsiWhiteSpaceImpl extends LeafPsiElement implements PsiWhiteSpace {
  public PsiWhiteSpaceImpl(@NotNull ASTNode node) { super(node); }
  @Override public String toString() { return "PsiWhiteSpace"; }
}
