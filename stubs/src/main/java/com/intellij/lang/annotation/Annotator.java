// Stand-in for the host IDE's API (not rebuilt): annotators of PSI elements (extension com.intellij.annotator).
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public interface Annotator {
  void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder);
}
