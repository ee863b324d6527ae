/*
 * Builds the view provider for Chameleon files, so every file handled by this factory gets a
 * ChameleonFileViewProvider, which then splits the document into template and data-language trees.
 */
package com.intellij.python.pyramid.templates.file;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.FileViewProviderFactory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;

public final class ChameleonFileProviderFactory implements FileViewProviderFactory{
  @Override
  @NotNull
  public FileViewProvider createFileViewProvider(@NotNull final VirtualFile virtualFile, final Language language, @NotNull final PsiManager psiManager, final boolean eventSystemEnabled) {
    // The language argument is not used; the provider works out its base and data languages on its
    // own.
    return new ChameleonFileViewProvider(psiManager, virtualFile, eventSystemEnabled);
  }
}
