// Stand-in for the host IDE's API (not rebuilt): root element types of files with stubs (the stand-in builds no stub index).
package com.intellij.psi.tree;

import com.intellij.lang.Language;
import org.jetbrains.annotations.NotNull;

public class IStubFileElementType<T> extends IFileElementType {
  public IStubFileElementType(Language language) { super(language); }
  public IStubFileElementType(@NotNull String debugName, Language language) { super(debugName, language); }
  public @NotNull String getExternalId() { return getLanguage().getID() + ".FILE"; }
  public int getStubVersion() { return 0; }
}
