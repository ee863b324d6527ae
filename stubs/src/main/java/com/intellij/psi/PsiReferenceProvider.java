// Stand-in for the host IDE's API (not rebuilt): providers of references for an element.
package com.intellij.psi;

import com.intellij.util.ProcessingContext;

public abstract class PsiReferenceProvider {
  public abstract PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context);
  public boolean acceptsTarget(PsiElement target) { return true; }
}
