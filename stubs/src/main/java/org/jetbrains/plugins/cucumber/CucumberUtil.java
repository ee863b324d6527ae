// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): finds the Gherkin steps that refer to a step definition.
package org.jetbrains.plugins.cucumber;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Processor;

public final class CucumberUtil {
  private CucumberUtil() { }

  /** The stand-in keeps no word index of .feature files: no steps are found (the host's search). */
  public static boolean findGherkinReferencesToElement(PsiElement stepDefinitionElement, String regexp,
                                                       Processor<? super PsiReference> consumer, SearchScope effectiveSearchScope) {
    return true;
  }
}
