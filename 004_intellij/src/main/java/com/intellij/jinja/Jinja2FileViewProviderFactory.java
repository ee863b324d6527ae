/*
 * Gives every Jinja2 file a Jinja2FileViewProvider as its view provider.
 */
package com.intellij.jinja;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.FileViewProviderFactory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;

/**
 * Gives Jinja2 files their template view: the Jinja2 tree and the data language's tree over one text.
 */
public final class Jinja2FileViewProviderFactory implements FileViewProviderFactory {
  @Override
  public @NotNull FileViewProvider createFileViewProvider(@NotNull VirtualFile file, Language language, @NotNull PsiManager manager, boolean eventSystemEnabled) {
    // The language argument is not used: the provider is built from the manager, the file and the
    // event flag alone, whatever language is passed.
    return new Jinja2FileViewProvider(manager, file, eventSystemEnabled);
  }
}
