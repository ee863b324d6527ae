// Stand-in for the host IDE's API (not rebuilt): root element types of files.
package com.intellij.psi.tree;

import com.intellij.lang.Language;
import org.jetbrains.annotations.NotNull;

public class IFileElementType extends IElementType {
  public IFileElementType(Language language) { this("FILE", language); }
  public IFileElementType(@NotNull String debugName, Language language) { super(debugName, language); }
}
