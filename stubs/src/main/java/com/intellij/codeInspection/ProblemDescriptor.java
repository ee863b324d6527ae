// Stand-in for the host IDE's API (not rebuilt): a problem found by an inspection, with the quick fixes offered for it.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public record ProblemDescriptor(@NotNull PsiElement getPsiElement, @NotNull String getDescriptionTemplate, @NotNull ProblemHighlightType getHighlightType,
                                LocalQuickFix @NotNull [] getFixes) {
  public ProblemDescriptor(@NotNull PsiElement element, @NotNull String description, @NotNull ProblemHighlightType type) {
    this(element, description, type, new LocalQuickFix[0]);
  }
}
