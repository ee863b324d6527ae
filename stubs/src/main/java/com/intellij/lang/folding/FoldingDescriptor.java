// Stand-in for the host IDE's API (not rebuilt): a foldable region of a file.
package com.intellij.lang.folding;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FoldingDescriptor {
  public static final FoldingDescriptor[] EMPTY_ARRAY = new FoldingDescriptor[0];
  private final ASTNode myNode;
  private final TextRange myRange;
  private final String myPlaceholder;

  public FoldingDescriptor(@NotNull ASTNode node, @NotNull TextRange range) { this(node, range, null); }
  /**
   * This stub drops the group. The IDE's class keeps it, and getGroup returns it.
   */
  public FoldingDescriptor(@NotNull ASTNode node, @NotNull TextRange range, @Nullable Object group, @Nullable String placeholderText) { this(node, range, placeholderText); }
  public FoldingDescriptor(@NotNull ASTNode node, @NotNull TextRange range, @Nullable String placeholderText) { myNode = node; myRange = range; myPlaceholder = placeholderText; }
  public @NotNull ASTNode getElement() { return myNode; }
  public @NotNull TextRange getRange() { return myRange; }
  public @Nullable String getPlaceholderText() { return myPlaceholder; }
}
