// Stand-in for the duplicates finder (host, not rebuilt): hashes a tree bottom-up: a node's hash joins its own with its children's, its cost adds theirs; each fragment that costs at least the
// discard cost goes to the collector.
package com.intellij.dupLocator.treeHash;

import com.intellij.dupLocator.NodeSpecificHasher;
import com.intellij.dupLocator.TreeHasher;
import com.intellij.dupLocator.util.PsiFragment;
import com.intellij.psi.PsiElement;

import java.util.List;

public abstract class AbstractTreeHasher implements TreeHasher {
  protected final FragmentsCollector myCallBack;
  protected final boolean myForIndexing;

  protected AbstractTreeHasher(FragmentsCollector callback, boolean forIndexing) {
    myCallBack = callback;
    myForIndexing = forIndexing;
  }

  @Override
  public void hash(PsiElement root, NodeSpecificHasher hasher) {
    hash(root, null, hasher);
  }

  protected abstract TreeHashResult hash(PsiElement root, PsiFragment upper, NodeSpecificHasher hasher);

  protected abstract int getDiscardCost(PsiElement root);

  protected TreeHashResult computeElementHash(PsiElement root, PsiFragment upper, NodeSpecificHasher hasher) {
    PsiFragment fragment = new PsiFragment(List.of(root), upper);
    int hash = hasher.getNodeHash(root);
    int cost = hasher.getNodeCost(root);
    for (PsiElement child : hasher.getNodeChildren(root)) {
      TreeHashResult childResult = hash(child, fragment, hasher);
      hash = hash * 31 + childResult.getHash();
      cost += childResult.getCost();
    }
    return collect(root, fragment, hash, cost);
  }

  /** A block of statements: its hash joins theirs in order. */
  protected TreeHashResult hashCodeBlock(List<? extends PsiElement> statements, PsiFragment upper, NodeSpecificHasher hasher) {
    if (statements.isEmpty()) return new TreeHashResult(1, 0, new PsiFragment(List.of(), upper));
    PsiFragment fragment = new PsiFragment(List.copyOf(statements), upper);
    int hash = 0, cost = 0;
    for (PsiElement statement : statements) {
      TreeHashResult result = hash(statement, fragment, hasher);
      hash = hash * 31 + result.getHash();
      cost += result.getCost();
    }
    return collect(statements.get(0), fragment, hash, cost);
  }

  private TreeHashResult collect(PsiElement root, PsiFragment fragment, int hash, int cost) {
    fragment.setCost(cost);
    if (cost >= getDiscardCost(root)) myCallBack.add(hash, cost, fragment);
    return new TreeHashResult(hash, cost, fragment);
  }
}
