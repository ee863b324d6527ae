// Stand-in for the host IDE's API (not rebuilt): leaves (tokens) of a syntax tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class LeafElement extends TreeElement {
  private final int myLength;

  public LeafElement(@NotNull IElementType type, int length) { super(type); myLength = length; }

  public int getTextLength() { return myLength; }
}
