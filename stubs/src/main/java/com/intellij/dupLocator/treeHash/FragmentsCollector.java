// Stand-in for the duplicates finder (host, not rebuilt): takes each hashed fragment (equal hashes: candidate duplicates).
package com.intellij.dupLocator.treeHash;

import com.intellij.dupLocator.util.PsiFragment;

public interface FragmentsCollector {
  void add(int hash, int cost, PsiFragment fragment);
}
