// Stand-in for the host IDE's API (not rebuilt): the view of a template file: its template language and its data language.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;

public interface TemplateLanguageFileViewProvider extends FileViewProvider {
  Language getTemplateDataLanguage();
}
