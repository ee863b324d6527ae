// Stand-in for the host IDE's API (not rebuilt): reference contributors (extension com.intellij.psi.referenceContributor).
package com.intellij.psi;

public abstract class PsiReferenceContributor {
  public abstract void registerReferenceProviders(PsiReferenceRegistrar registrar);
}
