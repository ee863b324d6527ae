// Stand-in for the host IDE's API (not rebuilt): remaps a token's type as the parser reads it.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public interface ITokenTypeRemapper {
  @NotNull IElementType filter(@NotNull IElementType source, int start, int end, @NotNull CharSequence text);
}
