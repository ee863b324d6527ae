// Stand-in for the host IDE's API (not rebuilt): makes the formatting model of a file from its root block (over the file's document).
package com.intellij.formatting;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.FormattingDocumentModelImpl;
import org.jetbrains.annotations.NotNull;

public final class FormattingModelProvider {
  private FormattingModelProvider() { }

  public static @NotNull FormattingModel createFormattingModelForPsiFile(@NotNull PsiFile file, @NotNull Block rootBlock, @NotNull CodeStyleSettings settings) {
    FormattingDocumentModel document = FormattingDocumentModelImpl.createOn(file);
    return new FormattingModel() {
      @Override public @NotNull Block getRootBlock() { return rootBlock; }
      @Override public @NotNull FormattingDocumentModel getDocumentModel() { return document; }
    };
  }
}
