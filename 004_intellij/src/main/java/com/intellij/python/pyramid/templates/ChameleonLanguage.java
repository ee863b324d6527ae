/*
 * Defines the single Chameleon template language instance, its display name from a message bundle,
 * and its link to the Chameleon file type.
 */
package com.intellij.python.pyramid.templates;

import com.intellij.python.pyramid.templates.file.ChameleonFileType;
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage;
import com.jetbrains.python.PythonProBundle;

import org.jetbrains.annotations.NotNull;

public final class ChameleonLanguage extends PythonTemplateLanguage {
  public static final ChameleonLanguage INSTANCE = new ChameleonLanguage();

  private ChameleonLanguage() {
    super("Chameleon");
  }

  @NotNull
  @Override
  public String getTemplateLanguageName() {
    return "Chameleon";
  }

  @Override
  public boolean isFileLeadsToLanguageSelection(@NotNull String text) {
    // Any "${" substitution in the text is enough to select this language; markup without one does
    // not select it.
    return text.contains("${");
  }

  @NotNull
  @Override
  public String getDisplayName() {
    return PythonProBundle.message("chameleon.file.display.name");
  }

  @Override
  public ChameleonFileType getAssociatedFileType() {
    return ChameleonFileType.INSTANCE;
  }
}
