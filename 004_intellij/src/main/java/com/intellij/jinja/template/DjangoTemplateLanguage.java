package com.intellij.jinja.template;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.templateLanguages.TemplateLanguage;
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage;

/**
 * The Django template language.
 */
public class DjangoTemplateLanguage extends PythonTemplateLanguage {
  public static final DjangoTemplateLanguage INSTANCE = new DjangoTemplateLanguage();

  protected DjangoTemplateLanguage() {
    super("DjangoTemplate");
  }

  @Override
  public String getTemplateLanguageName() {
    return "Django";
  }

  /** Django templates have no file type of their own in this part. */
  @Override
  public LanguageFileType getAssociatedFileType() {
    return null;
  }

  /** The template-language tree of the file (the file itself when its view has none). */
  public static PsiFile getDjangoTemplateFile(PsiFile file) {
    FileViewProvider viewProvider = file.getViewProvider();
    for (Language language : viewProvider.getLanguages()) {
      if (language instanceof TemplateLanguage) {
        PsiFile templateFile = viewProvider.getPsi(language);
        if (templateFile != null) return templateFile;
      }
    }
    return file;
  }
}
