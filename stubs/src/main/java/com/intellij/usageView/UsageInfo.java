// Stand-in for the host IDE's API (not rebuilt): a usage of an element (the element where it is used).
package com.intellij.usageView;

import com.intellij.psi.PsiElement;

public class UsageInfo {
  private final PsiElement myElement;
  public UsageInfo(PsiElement element) { myElement = element; }
  /**
   * Gives the stored element even once it is invalid, where the real class returns null.
   */
  public PsiElement getElement() { return myElement; }
}
