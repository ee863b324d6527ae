// Stand-in for the host IDE's API (not rebuilt): a formatting block (a text range with sub-blocks, its indent in its parent, spacing between its children).
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface Block {
  @NotNull TextRange getTextRange();
  @NotNull List<Block> getSubBlocks();
  @Nullable Wrap getWrap();
  @Nullable Indent getIndent();
  @Nullable Alignment getAlignment();
  /** The spacing between two adjacent children, or null to keep what stands there. */
  @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2);
  boolean isIncomplete();
  boolean isLeaf();
}
