// Stand-in for the Python plug-in's template support (host, not rebuilt): the data language of a template file.
package com.intellij.template.lang.core.templateLanguages;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;

public final class PyTemplatesCoreUtil {
  private PyTemplatesCoreUtil() { }

  /** The template data language of the file when its view is of the given kind, else null. */
  public static Language getTemplateDataLanguage(PsiFile file, Class<? extends TemplateLanguageFileViewProvider> viewProviderClass) {
    FileViewProvider viewProvider = file.getViewProvider();
    return viewProviderClass.isInstance(viewProvider) ? ((TemplateLanguageFileViewProvider)viewProvider).getTemplateDataLanguage() : null;
  }
}
