/*
 * Hashes Python PSI trees for duplicate detection by treating a statement list as a code block of
 * its statements and leaving any other element to the generic element hashing. Node details come
 * from the NodeSpecificHasher passed in.
 */
package com.intellij.python.pro.duplocator;

import com.google.common.collect.Lists;
import com.intellij.dupLocator.NodeSpecificHasher;
import com.intellij.dupLocator.treeHash.AbstractTreeHasher;
import com.intellij.dupLocator.treeHash.FragmentsCollector;
import com.intellij.dupLocator.treeHash.TreeHashResult;
import com.intellij.dupLocator.util.PsiFragment;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyStatementList;

import org.jetbrains.annotations.NotNull;

public class PyTreeHasher extends AbstractTreeHasher {
  private final PyDuplocatorSettings mySettings;

  public PyTreeHasher(FragmentsCollector cb, PyDuplocatorSettings settings, final boolean forIndexing) {
    super(cb, forIndexing);
    mySettings = settings;
  }

  @Override
  protected TreeHashResult hash(@NotNull final PsiElement root, final PsiFragment upper, @NotNull final NodeSpecificHasher hasher) {
    if (root instanceof PyStatementList) {
      return hashCodeBlock(Lists.newArrayList(((PyStatementList)root).getStatements()), upper, hasher);
    }

    return computeElementHash(root, upper, hasher);
  }

  @Override
  protected int getDiscardCost(final PsiElement root) {
    // Every root gets the same discard cost, DISCARD_COST from the settings, whatever the element.
    return mySettings.DISCARD_COST;
  }
}
