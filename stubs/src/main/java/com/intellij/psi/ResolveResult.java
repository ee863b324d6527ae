// Stand-in for the host IDE's API (not rebuilt): results of resolving.
package com.intellij.psi;

public interface ResolveResult {
  ResolveResult[] EMPTY_ARRAY = new ResolveResult[0];
  PsiElement getElement();
  boolean isValidResult();
}
