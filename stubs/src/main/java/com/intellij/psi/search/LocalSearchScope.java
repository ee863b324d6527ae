// Stand-in for the host IDE's API (not rebuilt): a scope of given elements.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

public class LocalSearchScope extends SearchScope {
  private final PsiElement[] myScope;

  public LocalSearchScope(PsiElement... scope) { myScope = scope; }

  public PsiElement[] getScope() { return myScope; }

  @Override
  public boolean contains(VirtualFile file) {
    for (PsiElement e : myScope) if (e.getContainingFile() != null && file.equals(e.getContainingFile().getVirtualFile())) return true;
    return false;
  }
}
