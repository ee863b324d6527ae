/*
 * Defines the Jinja2 template language as a single shared instance on the Python template language
 * base, linking back to Jinja2FileType and recognizing Jinja2 text by its tag openers.
 */
package com.intellij.jinja;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage;

import org.jetbrains.annotations.NotNull;

public final class Jinja2Language extends PythonTemplateLanguage {

  public static final Jinja2Language INSTANCE = new Jinja2Language();

  @Override
  public @NotNull String getTemplateLanguageName() {
    return "Jinja2";
  }

  @Override
  public boolean isFileLeadsToLanguageSelection(@NotNull String fileText) {
    // Returns true as soon as either a statement opener or an expression opener appears anywhere
    // in the text. No closing delimiters or other syntax are checked.
    return fileText.contains("{%") || fileText.contains("{{");
  }

  private Jinja2Language() {
    super("Jinja2");
  }

  @Override
  public LanguageFileType getAssociatedFileType() {
    return Jinja2FileType.INSTANCE;
  }
}
