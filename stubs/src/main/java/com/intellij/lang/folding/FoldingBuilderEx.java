// Stand-in for the host IDE's API (not rebuilt): folding builders working on PSI.
package com.intellij.lang.folding;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

/**
 * The IDE's builder leaves placeholders, dumb-mode support and collapsed-by-default to its
 * subclasses; this stub keeps only the bridge below.
 */
public abstract class FoldingBuilderEx implements FoldingBuilder {
  public abstract FoldingDescriptor @NotNull [] buildFoldRegions(@NotNull PsiElement root, @NotNull Document document, boolean quick);
  @Override public FoldingDescriptor @NotNull [] buildFoldRegions(@NotNull ASTNode node, @NotNull Document document) { return buildFoldRegions(node.getPsi(), document, false); }
}
