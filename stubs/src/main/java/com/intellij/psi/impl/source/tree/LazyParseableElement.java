// Stand-in for the host IDE's API (not rebuilt): nodes whose text is given up front (the stand-in keeps the text and has no children).
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class LazyParseableElement extends CompositeElement {
  private final CharSequence myText;

  /**
   * Never parses its text into children, unlike IntelliJ, which parses it on first access.
   */
  public LazyParseableElement(@NotNull IElementType type, CharSequence text) {
    super(type);
    myText = text == null ? "" : text;
    myLength = myText.length();
  }

  @Override public @NotNull CharSequence getChars() { return myText; }
  @Override public @NotNull String getText() { return myText.toString(); }
}
