// Stand-in for the host IDE's API (not rebuilt): the entry points of PSI patterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public class PlatformPatterns extends StandardPatterns {
  public static @NotNull PsiElementPattern.Capture<PsiElement> psiElement() { return new PsiElementPattern.Capture<>(PsiElement.class); }
  public static <T extends PsiElement> @NotNull PsiElementPattern.Capture<T> psiElement(@NotNull Class<T> aClass) { return new PsiElementPattern.Capture<>(aClass); }
  public static @NotNull PsiElementPattern.Capture<PsiElement> psiElement(@NotNull IElementType type) { return psiElement().withElementType(type); }
  /**
   * Both psiFile methods return a plain element capture in this stub, unlike the platform, whose
   * PsiFilePattern.Capture adds file conditions.
   */
  public static @NotNull PsiElementPattern.Capture<PsiFile> psiFile() { return new PsiElementPattern.Capture<>(PsiFile.class); }
  public static <T extends PsiFile> @NotNull PsiElementPattern.Capture<T> psiFile(@NotNull Class<T> fileClass) { return new PsiElementPattern.Capture<>(fileClass); }
}
