// Stand-in for the duplicates finder (host, not rebuilt): hashes trees of code.
package com.intellij.dupLocator;

import com.intellij.psi.PsiElement;

public interface TreeHasher {
  void hash(PsiElement root, NodeSpecificHasher hasher);
}
