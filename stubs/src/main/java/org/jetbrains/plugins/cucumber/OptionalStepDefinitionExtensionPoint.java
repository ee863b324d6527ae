// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a framework that takes part in creating step definitions only where it is set up.
package org.jetbrains.plugins.cucumber;

import com.intellij.psi.PsiElement;

public interface OptionalStepDefinitionExtensionPoint {
  boolean participateInStepDefinitionCreation(PsiElement anchor);
}
