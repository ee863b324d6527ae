// Stand-in for the host IDE's API (not rebuilt): syntax errors in a PSI tree.
package com.intellij.psi;

import org.jetbrains.annotations.NotNull;

public interface PsiErrorElement extends PsiElement {
  @NotNull String getErrorDescription();
}
