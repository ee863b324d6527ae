// Stand-in for the host IDE's API (not rebuilt): element types of syntax trees.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String myDebugName;
  private final Language myLanguage;
  public IElementType(String debugName, Language language) { myDebugName = debugName; myLanguage = language == null ? Language.ANY : language; }
  public Language getLanguage() { return myLanguage; }
  public String getDebugName() { return myDebugName; }
  @Override public String toString() { return myDebugName; }
}
