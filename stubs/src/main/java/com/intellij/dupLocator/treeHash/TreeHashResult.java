// Stand-in for the duplicates finder (host, not rebuilt): the hash and cost of a fragment.
package com.intellij.dupLocator.treeHash;

import com.intellij.dupLocator.util.PsiFragment;

public class TreeHashResult {
  private final int myHash;
  private final int myCost;
  private final PsiFragment myFragment;

  public TreeHashResult(int hash, int cost, PsiFragment fragment) {
    myHash = hash;
    myCost = cost;
    myFragment = fragment;
  }

  public int getHash() { return myHash; }
  public int getCost() { return myCost; }
  public PsiFragment getFragment() { return myFragment; }
}
