// Stand-in for the host IDE's API (not rebuilt): the usual base of syntax highlighters.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
  protected static final TextAttributesKey[] EMPTY = TextAttributesKey.EMPTY_ARRAY;
  public static TextAttributesKey @NotNull [] pack(@Nullable TextAttributesKey key) { return key == null ? EMPTY : new TextAttributesKey[]{key}; }

  /** Maps each token of the set to the key. */
  protected static void fillMap(java.util.Map<com.intellij.psi.tree.IElementType, com.intellij.openapi.editor.colors.TextAttributesKey> map,
                                com.intellij.psi.tree.TokenSet keys, com.intellij.openapi.editor.colors.TextAttributesKey value) {
    for (com.intellij.psi.tree.IElementType type : keys.getTypes()) map.put(type, value);
  }
}
