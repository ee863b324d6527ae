// Stand-in for the host IDE's API (not rebuilt): the usual base of syntax highlighters.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
  protected static final TextAttributesKey[] EMPTY = TextAttributesKey.EMPTY_ARRAY;
  public static TextAttributesKey @NotNull [] pack(@Nullable TextAttributesKey key) { return key == null ? EMPTY : new TextAttributesKey[]{key}; }
}
