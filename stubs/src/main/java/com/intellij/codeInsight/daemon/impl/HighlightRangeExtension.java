// Stand-in for the host IDE's API (not rebuilt): lets a file's elements be highlighted together with their parents.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.psi.PsiFile;

public interface HighlightRangeExtension {
  boolean isForceHighlightParents(PsiFile file);
}
