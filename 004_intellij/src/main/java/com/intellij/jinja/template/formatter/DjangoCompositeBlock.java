package com.intellij.jinja.template.formatter;

import com.intellij.formatting.*;
import com.intellij.openapi.util.TextRange;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A block over a run of blocks (template elements, or a template block's parts): whitespace between them is kept.
 */
public class DjangoCompositeBlock implements Block {
  private final List<Block> myBlocks;
  private final Indent myIndent;

  public DjangoCompositeBlock(List<Block> blocks) {
    this(blocks, Indent.getNoneIndent());
  }

  public DjangoCompositeBlock(List<Block> blocks, Indent indent) {
    myBlocks = blocks;
    myIndent = indent;
  }

  @Override public @NotNull TextRange getTextRange() {
    return new TextRange(myBlocks.get(0).getTextRange().getStartOffset(), myBlocks.get(myBlocks.size() - 1).getTextRange().getEndOffset());
  }
  @Override public @NotNull List<Block> getSubBlocks() { return myBlocks; }
  @Override public @Nullable Wrap getWrap() { return null; }
  @Override public @Nullable Indent getIndent() { return myIndent; }
  @Override public @Nullable Alignment getAlignment() { return null; }
  @Override public @Nullable Spacing getSpacing(@Nullable Block child1, @NotNull Block child2) { return null; }
  @Override public boolean isIncomplete() { return false; }
  @Override public boolean isLeaf() { return false; }
}
