/*
 * Presents one Chameleon document as two PSI trees: one in the Chameleon language and one in a
 * data language chosen from the file's type. getLanguages builds the set of both once and keeps
 * it. createFile is asked for each language in that set and builds the matching tree from that
 * language's parser definition. The data-language tree is marked with the template-data content
 * element type.
 */
package com.intellij.python.pyramid.templates.file;

import com.intellij.ide.highlighter.XmlFileType;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.MultiplePsiFilesPerDocumentFileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.python.pyramid.templates.ChameleonLanguage;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.jetbrains.django.util.DjangoCoreUtil;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ChameleonFileViewProvider extends MultiplePsiFilesPerDocumentFileViewProvider implements TemplateLanguageFileViewProvider {
  /**
   * Filled on the first getLanguages call and then reused.
   */
  private Set<Language> myLanguages;

  public ChameleonFileViewProvider(PsiManager manager, VirtualFile file, boolean physical) {
    super(manager, file, physical);
  }

  @Override
  @NotNull
  public Language getBaseLanguage() {
    return ChameleonLanguage.INSTANCE;
  }

  @Override
  @NotNull
  public Language getTemplateDataLanguage() {
    VirtualFile file = getVirtualFile();
    FileType fileType = file.getFileType();

    // Chooses the data language from the file type. An XML-typed file gets XML, a JavaScript file
    // type gets its own language, and anything else, such as a .pt file, falls back to HTML.
    if (XmlFileType.INSTANCE == fileType) {
      return XMLLanguage.INSTANCE;
    } else if(fileType instanceof LanguageFileType && DjangoCoreUtil.isJavaScriptFileType((LanguageFileType) fileType)) {
      return ((LanguageFileType) fileType).getLanguage();
    } else {
      return HTMLLanguage.INSTANCE;
    }
  }

  @NotNull
  protected MultiplePsiFilesPerDocumentFileViewProvider cloneInner(@NotNull VirtualFile fileCopy) {
    // Copies are made non-physical, whatever the physical flag of this provider.
    return new ChameleonFileViewProvider(getManager(), fileCopy, false);
  }

  @Override
  @NotNull
  public Set<Language> getLanguages() {
    // Built once, so the data language returned later stays whatever the file type gave on this
    // first call.
    if (myLanguages == null) {
      // Base language plus template data language, computed once
      myLanguages = new HashSet<Language>();
      myLanguages.add(getBaseLanguage());
      myLanguages.add(getTemplateDataLanguage());
    }
    //noinspection ConstantConditions
    return myLanguages;
  }

  protected PsiFile createFile(@NotNull Language lang) {
    final ParserDefinition parserDefinition = LanguageParserDefinitions.INSTANCE.forLanguage(lang);

    if (parserDefinition != null) {
      // Identity comparison against a freshly computed data language. It matches when the file
      // type still selects the same language instance.
      if (lang == getTemplateDataLanguage()) {
        final PsiFileImpl file = (PsiFileImpl)parserDefinition.createFile(this);
        // Setting the content element type makes this tree parse through the Chameleon
        // template-data type rather than a plain file of that language.
        file.setContentElementType(ChameleonElementTypes.TEMPLATE_DATA);
        return file;
      } else if (lang == ChameleonLanguage.INSTANCE) {
        return parserDefinition.createFile(this);
      }
    }
    // Reached when a language has no parser definition or is neither of the two handled here.
    return null;
  }
}
