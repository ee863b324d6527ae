// Stand-in for the Python plug-in (host, not rebuilt): the '*' of "from m import *".
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface PyStarImportElement extends PyElement {
  /** The names that the star import brings in. */
  Iterable<PsiElement> iterateNames();
}
