// Stand-in for the host IDE's API (not rebuilt): the usual base of a language's PSI file.
package com.intellij.extapi.psi;

import com.intellij.lang.Language;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.impl.source.PsiFileImpl;
import org.jetbrains.annotations.NotNull;

public abstract class PsiFileBase extends PsiFileImpl {
  protected PsiFileBase(@NotNull FileViewProvider viewProvider, @NotNull Language language) { super(viewProvider, language); }
}
