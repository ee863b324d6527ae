// Stand-in for the duplicates finder (host, not rebuilt): a fragment of code: consecutive elements of a tree.
package com.intellij.dupLocator.util;

import com.intellij.psi.PsiElement;

import java.util.List;

public class PsiFragment {
  private final List<PsiElement> myElements;
  private final PsiFragment myParent;
  private int myCost;

  public PsiFragment(List<PsiElement> elements, PsiFragment parent) {
    myElements = elements;
    myParent = parent;
  }

  public PsiElement[] getElements() { return myElements.toArray(PsiElement.EMPTY_ARRAY); }
  public PsiFragment getParent() { return myParent; }
  public int getCost() { return myCost; }
  public void setCost(int cost) { myCost = cost; }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    for (PsiElement e : myElements) text.append(e.getText());
    return text.toString();
  }
}
