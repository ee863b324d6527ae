/*
 * Builds the view provider for Jinja2 files, which holds a Jinja2 tree alongside a tree for the
 * data language around the template tags. The data language comes from the project's per-file
 * mapping first. Without a mapping, it is inferred from the file name's extensions and can then be
 * replaced by a language substitutor. HTML is the fallback. cloneInner reuses the data language
 * already resolved rather than resolving it again.
 */
package com.intellij.jinja;

import com.intellij.jinja.template.DjangoTemplateFileViewProvider;
import com.intellij.lang.Language;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.LanguageSubstitutor;
import com.intellij.psi.LanguageSubstitutors;
import com.intellij.psi.MultiplePsiFilesPerDocumentFileViewProvider;
import com.intellij.psi.PsiManager;
import com.intellij.psi.templateLanguages.ConfigurableTemplateLanguageFileViewProvider;
import com.intellij.psi.templateLanguages.TemplateDataLanguageMappings;
import com.intellij.psi.templateLanguages.TemplateLanguage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class Jinja2FileViewProvider extends DjangoTemplateFileViewProvider implements ConfigurableTemplateLanguageFileViewProvider {

  public Jinja2FileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean eventSystemEnabled) {
    super(manager, virtualFile, eventSystemEnabled, Jinja2Language.INSTANCE, getTemplateDataLanguage(virtualFile, manager.getProject()));
  }

  public Jinja2FileViewProvider(PsiManager manager, VirtualFile virtualFile, boolean eventSystemEnabled, Language templateDataLanguage) {
    super(manager, virtualFile, eventSystemEnabled, Jinja2Language.INSTANCE, templateDataLanguage);
  }

  @Override
  protected @NotNull MultiplePsiFilesPerDocumentFileViewProvider cloneInner(@NotNull VirtualFile virtualFile) {
    // The copy keeps this provider's resolved data language instead of consulting the mapping
    // again, and it is built with the event system off.
    return new Jinja2FileViewProvider(getManager(), virtualFile, false, getTemplateDataLanguage());
  }

  public static @NotNull Language getTemplateDataLanguage(@NotNull VirtualFile virtualFile, @NotNull Project project) {
    // An explicit mapping set for this file always wins over anything inferred from its name.
    Language language = TemplateDataLanguageMappings.getInstance(project).getMapping(virtualFile);
    if (language == null) {
      language = getTemplateDataLanguageByExtension(virtualFile, project);
    }
    return language;
  }

  // Uses the extension in front of the last one (e.g. "html" in "page.html.j2"), or the only one if there is just one
  private static @NotNull Language getTemplateDataLanguageByExtension(@NotNull VirtualFile virtualFile, @NotNull Project project) {
    final String fileName = virtualFile.getName();
    final int extensionStartInd = fileName.lastIndexOf('.');
    if (extensionStartInd < 0) return HTMLLanguage.INSTANCE;
    // Example: in "page.html.j2" the last dot is at 9 and the previous one at 4, so this gives 5
    // and the extension is "html". In "page.j2" there is no earlier dot, lastIndexOf returns -1,
    // this gives 0, and the branch below takes "j2".
    int parentExtensionInd = fileName.lastIndexOf('.', extensionStartInd - 1) + 1;
    final String extension;
    // A value of 0 also covers a name starting with its only dot, such as ".j2", whose single
    // extension is then used.
    if (parentExtensionInd < 1) {
      extension = fileName.substring(extensionStartInd + 1);
    } else {
      extension = fileName.substring(parentExtensionInd, extensionStartInd);
    }

    FileType fileTypeByExtension = FileTypeManager.getInstance().getFileTypeByExtension(extension);
    if (fileTypeByExtension instanceof LanguageFileType) {
      final Language language = ((LanguageFileType)fileTypeByExtension).getLanguage();
      Language dataLanguage = language;

      // Determine template data language by substitutors
      List<Language> templateableLanguages = TemplateDataLanguageMappings.getTemplateableLanguages();
      // The first substitutor that yields a non-template language the platform lists as
      // templateable replaces the base language. Substitutors after it are not asked.
      for (LanguageSubstitutor substitutor : LanguageSubstitutors.getInstance().forKey(language)) {
        Language newLanguage = substitutor.getLanguage(virtualFile, project);
        if (newLanguage != null &&
            !(newLanguage instanceof TemplateLanguage) &&
            templateableLanguages.contains(newLanguage)
        ) {
          dataLanguage = newLanguage;
          break;
        }
      }

      // A template language is never used as the data layer, so that case falls back to HTML, as
      // do an extension with no language file type and a name without a dot.
      if (!(dataLanguage instanceof TemplateLanguage)) return dataLanguage;
    }
    return HTMLLanguage.INSTANCE;
  }
}
