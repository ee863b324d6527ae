// Stand-in for the host IDE's API (not rebuilt): the formatter registered for a language (extension com.intellij.lang.formatter).
package com.intellij.lang;

import com.intellij.formatting.FormattingModelBuilder;

public final class LanguageFormatting extends LanguageExtension<FormattingModelBuilder> {
  public static final LanguageFormatting INSTANCE = new LanguageFormatting();

  private LanguageFormatting() { super("com.intellij.lang.formatter"); }
}
