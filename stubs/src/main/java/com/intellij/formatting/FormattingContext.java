// Stand-in for the host IDE's API (not rebuilt): what a formatting model is built for: an element, its file and the code style.
package com.intellij.formatting;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import org.jetbrains.annotations.NotNull;

public final class FormattingContext {
  private final PsiElement myElement;
  private final CodeStyleSettings mySettings;

  private FormattingContext(PsiElement element, CodeStyleSettings settings) { myElement = element; mySettings = settings; }

  public static @NotNull FormattingContext create(@NotNull PsiElement element, @NotNull CodeStyleSettings settings) { return new FormattingContext(element, settings); }

  public @NotNull PsiElement getPsiElement() { return myElement; }
  public @NotNull PsiFile getContainingFile() { return myElement.getContainingFile(); }
  public @NotNull CodeStyleSettings getCodeStyleSettings() { return mySettings; }
  public @NotNull ASTNode getNode() { return myElement.getNode(); }
}
