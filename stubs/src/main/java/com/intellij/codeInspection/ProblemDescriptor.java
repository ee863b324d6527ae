// Stand-in for the host IDE's API (not rebuilt): a problem found by an inspection.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public record ProblemDescriptor(@NotNull PsiElement getPsiElement, @NotNull String getDescriptionTemplate, @NotNull ProblemHighlightType getHighlightType) {
}
