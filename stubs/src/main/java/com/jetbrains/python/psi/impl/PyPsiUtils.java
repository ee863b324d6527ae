// Stand-in for the Python plug-in (host, not rebuilt): PSI helpers.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiInvalidElementAccessException;
import org.jetbrains.annotations.NotNull;

public final class PyPsiUtils {
  private PyPsiUtils() { }
  /** The element the given one stands for (the stand-in has no injected or copied code: itself). */
  public static @NotNull PsiElement getRealContext(@NotNull PsiElement element) { return element; }

  public static void assertValid(PsiElement element) {
    if (element != null && !element.isValid()) throw new PsiInvalidElementAccessException(element);
  }

  /** The top-level assignment target of that name in the file. */
  public static com.jetbrains.python.psi.PyTargetExpression getAttribute(com.jetbrains.python.psi.PyFile file, String name) {
    for (com.jetbrains.python.psi.PyTargetExpression t : file.getTopLevelAttributes()) if (name.equals(t.getName())) return t;
    return null;
  }

  /** The value of a string literal, else null. */
  public static String strValue(PsiElement element) {
    return element instanceof com.jetbrains.python.psi.PyStringLiteralExpression s ? s.getStringValue() : null;
  }
}
