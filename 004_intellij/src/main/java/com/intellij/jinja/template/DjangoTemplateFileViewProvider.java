package com.intellij.jinja.template;

import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.lang.Language;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.MultiplePsiFilesPerDocumentFileViewProvider;
import com.intellij.psi.PsiManager;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Set;

/**
 * The view of a template file: the template language's tree and the data language's (HTML unless chosen otherwise).
 */
public abstract class DjangoTemplateFileViewProvider extends MultiplePsiFilesPerDocumentFileViewProvider implements TemplateLanguageFileViewProvider {
  private final Language myBaseLanguage;
  private final Language myTemplateDataLanguage;

  protected DjangoTemplateFileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean eventSystemEnabled, Language baseLanguage,
                                           Language templateDataLanguage) {
    super(manager, virtualFile, eventSystemEnabled);
    myBaseLanguage = baseLanguage;
    myTemplateDataLanguage = templateDataLanguage;
  }

  @Override
  public Language getBaseLanguage() {
    return myBaseLanguage;
  }

  @Override
  public Language getTemplateDataLanguage() {
    return myTemplateDataLanguage;
  }

  @Override
  public Set<Language> getLanguages() {
    return Set.of(myBaseLanguage, myTemplateDataLanguage);
  }

  /** The data language's tree is made over the data text, the template's constructs standing in it as outer-language leaves. */
  @Override
  protected PsiFile createFile(Language lang) {
    PsiFile file = super.createFile(lang);
    if (lang == myTemplateDataLanguage && file instanceof PsiFileImpl dataFile) dataFile.setContentElementType(Jinja2TemplateElementTypes.TEMPLATE_DATA);
    return file;
  }
}
