// Stand-in for the host IDE's API (not rebuilt): where reference contributors register their providers, each for a pattern of places.
package com.intellij.psi;

import com.intellij.patterns.ElementPattern;

import java.util.ArrayList;
import java.util.List;

public class PsiReferenceRegistrar {
  public static final double DEFAULT_PRIORITY = 0.0;
  public static final double HIGHER_PRIORITY = 100.0;
  public static final double LOWER_PRIORITY = -100.0;

  /** A provider and the places it serves. */
  public record Registration(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) { }

  private final List<Registration> myRegistrations = new ArrayList<>();

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider) {
    registerReferenceProvider(pattern, provider, DEFAULT_PRIORITY);
  }

  public void registerReferenceProvider(ElementPattern<? extends PsiElement> pattern, PsiReferenceProvider provider, double priority) {
    myRegistrations.add(new Registration(pattern, provider, priority));
  }

  public List<Registration> getRegistrations() { return myRegistrations; }
}
