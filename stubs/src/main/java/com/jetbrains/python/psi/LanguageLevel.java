// Stand-in for the Python plug-in (host, not rebuilt): Python language levels.
package com.jetbrains.python.psi;

public enum LanguageLevel {
  PYTHON27, PYTHON36, PYTHON37, PYTHON38, PYTHON39, PYTHON310, PYTHON311, PYTHON312, PYTHON313;
  public static LanguageLevel getLatest() { return PYTHON313; }
  public static LanguageLevel getDefault() { return PYTHON312; }
  public boolean isAtLeast(LanguageLevel other) { return compareTo(other) >= 0; }
  public boolean isPy3K() { return this != PYTHON27; }
  public boolean isPython2() { return this == PYTHON27; }
  /** The level of the element's file, or the default one. */
  public static LanguageLevel forElement(com.intellij.psi.PsiElement element) {
    com.intellij.psi.PsiFile f = element == null ? null : element.getContainingFile();
    return f instanceof PyFile p && p.getLanguageLevel() != null ? p.getLanguageLevel() : getDefault();
  }
}
