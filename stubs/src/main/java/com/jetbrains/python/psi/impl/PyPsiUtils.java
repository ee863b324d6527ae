// Stand-in for the Python plug-in (host, not rebuilt): PSI helpers.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiInvalidElementAccessException;

public final class PyPsiUtils {
  public static void assertValid(PsiElement element) {
    if (element != null && !element.isValid()) throw new PsiInvalidElementAccessException(element);
  }
}
