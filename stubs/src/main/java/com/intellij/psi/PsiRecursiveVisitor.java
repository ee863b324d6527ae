// Stand-in for the host IDE's API (not rebuilt): marker of visitors that walk into children.
package com.intellij.psi;

public interface PsiRecursiveVisitor {
}
