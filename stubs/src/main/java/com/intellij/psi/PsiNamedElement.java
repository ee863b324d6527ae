// Stand-in for the host IDE's API (not rebuilt): named PSI elements.
package com.intellij.psi;

import com.intellij.util.IncorrectOperationException;

public interface PsiNamedElement extends PsiElement {
  String getName();
  PsiElement setName(String name) throws IncorrectOperationException;
}
