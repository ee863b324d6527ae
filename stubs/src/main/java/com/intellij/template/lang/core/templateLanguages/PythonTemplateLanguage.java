// Stand-in for the Python template-language plug-in (host, not rebuilt): the Python template languages (Django, Jinja2, Chameleon...).
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.psi.templateLanguages.TemplateLanguage;

public abstract class PythonTemplateLanguage extends Language implements TemplateLanguage {
  protected PythonTemplateLanguage(String id) { super(id); }

  public abstract String getTemplateLanguageName();

  /** Whether a file with that text should be taken as in this language. */
  public boolean isFileLeadsToLanguageSelection(String fileText) { return false; }

  public abstract LanguageFileType getAssociatedFileType();
}
