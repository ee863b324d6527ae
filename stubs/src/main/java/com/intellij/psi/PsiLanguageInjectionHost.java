// Stand-in for the host IDE's API (not rebuilt): elements whose text holds another language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
  boolean isValidHost();
}
