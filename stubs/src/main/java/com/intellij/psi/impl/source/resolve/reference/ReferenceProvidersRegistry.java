// Stand-in for the host IDE's API (not rebuilt): references that registered contributors provide (com.intellij.psi.referenceContributor; the stand-in has none registered for template elements).
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceService;

public final class ReferenceProvidersRegistry {
  private ReferenceProvidersRegistry() {
  }

  public static PsiReference[] getReferencesFromProviders(PsiElement context) { return getReferencesFromProviders(context, PsiReferenceService.Hints.NO_HINTS); }

  public static PsiReference[] getReferencesFromProviders(PsiElement context, PsiReferenceService.Hints hints) { return PsiReference.EMPTY_ARRAY; }
}
