// Stand-in for the host IDE's API (not rebuilt): references that registered contributors provide (extension com.intellij.psi.referenceContributor): each contributor's providers whose pattern matches the element.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.PsiReferenceService;
import com.intellij.util.ProcessingContext;
import standin.PluginRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the registrar once, on first use, from every registered contributor and keeps it; the
 * hints argument is ignored and contributors are not picked by the element's language, unlike the
 * IDE, which chooses providers per language and lets them decline by hints.
 */
public final class ReferenceProvidersRegistry {
  private static volatile PsiReferenceRegistrar ourRegistrar;

  private ReferenceProvidersRegistry() {
  }

  private static PsiReferenceRegistrar registrar() {
    PsiReferenceRegistrar registrar = ourRegistrar;
    if (registrar == null) {
      registrar = new PsiReferenceRegistrar();
      for (PsiReferenceContributor c : PluginRegistry.get().<PsiReferenceContributor>extensions("com.intellij.psi.referenceContributor")) {
        c.registerReferenceProviders(registrar);
      }
      ourRegistrar = registrar;
    }
    return registrar;
  }

  public static PsiReference[] getReferencesFromProviders(PsiElement context) { return getReferencesFromProviders(context, PsiReferenceService.Hints.NO_HINTS); }

  public static PsiReference[] getReferencesFromProviders(PsiElement context, PsiReferenceService.Hints hints) {
    List<PsiReference> result = new ArrayList<>();
    List<PsiReferenceRegistrar.Registration> registrations = new ArrayList<>(registrar().getRegistrations());
    registrations.sort(Comparator.comparingDouble(r -> -r.priority()));
    for (PsiReferenceRegistrar.Registration r : registrations) {
      ProcessingContext processingContext = new ProcessingContext();
      if (!r.pattern().accepts(context, processingContext)) continue;
      for (PsiReference ref : r.provider().getReferencesByElement(context, processingContext)) if (ref != null) result.add(ref);
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
