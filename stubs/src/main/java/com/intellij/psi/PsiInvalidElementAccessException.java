// Stand-in for the host IDE's API (not rebuilt): access to an invalidated PSI element.
package com.intellij.psi;

public class PsiInvalidElementAccessException extends RuntimeException {
  public PsiInvalidElementAccessException(PsiElement element) { super(String.valueOf(element)); }
  public PsiInvalidElementAccessException(PsiElement element, String message) { super(message); }
}
