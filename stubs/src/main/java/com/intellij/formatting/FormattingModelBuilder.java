// Stand-in for the host IDE's API (not rebuilt): formatters of a language (extension com.intellij.lang.formatter).
package com.intellij.formatting;

import com.intellij.lang.LanguageExtension;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

public interface FormattingModelBuilder {
  LanguageExtension<FormattingModelBuilder> LANGUAGE_FORMATTERS = new LanguageExtension<>("com.intellij.lang.formatter");
  /** The file's text reformatted (the stand-in formats the spaces within a line only). */
  @NotNull String format(@NotNull PsiFile file);

  /** The formatting model of the context's element (builders that format through blocks give one). */
  default @NotNull FormattingModel createModel(@NotNull FormattingContext formattingContext) {
    throw new UnsupportedOperationException(getClass().getName() + " formats text, it has no block model");
  }
}
