// Stand-in for the host IDE's API (not rebuilt): the type of the text of another language (a template's data) inside a file.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class OuterLanguageElementType extends IElementType {
  public OuterLanguageElementType(String debugName, Language language) { super(debugName, language); }
}
