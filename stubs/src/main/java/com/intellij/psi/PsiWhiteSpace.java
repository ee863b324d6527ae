// Stand-in for the host IDE's API (not rebuilt): white space.
package com.intellij.psi;

public interface PsiWhiteSpace extends PsiElement {
}
