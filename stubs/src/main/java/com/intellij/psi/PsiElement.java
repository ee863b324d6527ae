// Stand-in for the host IDE's API (not rebuilt): PSI elements.
package com.intellij.psi;

public interface PsiElement {
}
