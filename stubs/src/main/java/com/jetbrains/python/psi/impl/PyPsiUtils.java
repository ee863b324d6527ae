// Stand-in for the Python plug-in (host, not rebuilt): PSI helpers.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

public final class PyPsiUtils {
  private PyPsiUtils() { }
  /** The element the given one stands for (the stand-in has no injected or copied code: itself). */
  public static @NotNull PsiElement getRealContext(@NotNull PsiElement element) { return element; }
}
