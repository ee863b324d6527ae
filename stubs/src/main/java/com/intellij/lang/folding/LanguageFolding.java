// Stand-in for the host IDE's API (not rebuilt): folding builders by language.
package com.intellij.lang.folding;

import com.intellij.lang.LanguageExtension;

public final class LanguageFolding extends LanguageExtension<FoldingBuilder> {
  public static final LanguageFolding INSTANCE = new LanguageFolding();
  private LanguageFolding() { super("com.intellij.lang.foldingBuilder"); }
}
