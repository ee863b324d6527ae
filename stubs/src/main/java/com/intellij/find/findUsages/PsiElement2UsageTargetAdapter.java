// Stand-in for the host IDE's API (not rebuilt): a PSI element as a target of find-usages.
package com.intellij.find.findUsages;

import com.intellij.navigation.ItemPresentation;
import com.intellij.navigation.NavigationItem;
import com.intellij.psi.PsiElement;
import com.intellij.usages.UsageTarget;

public class PsiElement2UsageTargetAdapter implements UsageTarget {
  private final PsiElement myElement;
  public PsiElement2UsageTargetAdapter(PsiElement element, boolean highlightUsages) { myElement = element; }
  public PsiElement getElement() { return myElement; }
  @Override public String getName() { return myElement instanceof NavigationItem n ? n.getName() : myElement.getText(); }
  @Override public ItemPresentation getPresentation() { return myElement instanceof NavigationItem n ? n.getPresentation() : null; }
}
