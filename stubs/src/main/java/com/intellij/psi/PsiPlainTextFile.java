// Stand-in for the host IDE's API (not rebuilt): a file of plain text.
package com.intellij.psi;

public interface PsiPlainTextFile extends PsiFile {
}
