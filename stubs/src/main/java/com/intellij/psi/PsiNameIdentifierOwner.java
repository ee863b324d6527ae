// Stand-in for the host IDE's API (not rebuilt): PSI elements with a name identifier.
package com.intellij.psi;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  PsiElement getNameIdentifier();
}
