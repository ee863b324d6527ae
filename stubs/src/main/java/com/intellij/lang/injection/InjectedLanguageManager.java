// Stand-in for the host IDE's API (not rebuilt): languages injected into other languages' elements (the stand-in injects none).
package com.intellij.lang.injection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;

public class InjectedLanguageManager {
  private static final InjectedLanguageManager INSTANCE = new InjectedLanguageManager();

  /**
   * This stub ignores the project and gives one shared manager, while the IDE keeps one manager
   * per project.
   */
  public static InjectedLanguageManager getInstance(Project project) { return INSTANCE; }

  /** The element that hosts the injected text the element is in; null, as nothing is injected. */
  public PsiLanguageInjectionHost getInjectionHost(PsiElement element) { return null; }
}
