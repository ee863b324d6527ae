// Stand-in for the host IDE's API (not rebuilt): a file's text and its PSI files.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface FileViewProvider {
  @NotNull PsiManager getManager();
  @NotNull VirtualFile getVirtualFile();
  @NotNull CharSequence getContents();
  @NotNull Language getBaseLanguage();
  @Nullable PsiFile getPsi(@NotNull Language target);
  @NotNull List<PsiFile> getAllFiles();
  /** The document of the view's file. */
  default @Nullable com.intellij.openapi.editor.Document getDocument() { return com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getDocument(getVirtualFile()); }
  /** The languages that have a tree of the file: the base language alone, unless the provider has more. */
  default @NotNull java.util.Set<Language> getLanguages() { return java.util.Set.of(getBaseLanguage()); }
  /** The leaf at the offset in the tree of the view's language of that class, or null. */
  default @Nullable PsiElement findElementAt(int offset, @NotNull Class<? extends Language> languageClass) {
    for (Language language : getLanguages()) if (languageClass.isInstance(language)) return findElementAt(offset, language);
    return null;
  }
  /** The leaf of that language's tree at the offset, or null. */
  default @Nullable PsiElement findElementAt(int offset, @NotNull Language language) {
    PsiFile file = getPsi(language);
    return file == null ? null : file.findElementAt(offset);
  }
}
