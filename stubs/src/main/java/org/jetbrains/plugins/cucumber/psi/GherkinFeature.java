// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a feature of a .feature file.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;

public interface GherkinFeature extends PsiElement {
  String getFeatureName();
  GherkinStepsHolder[] getScenarios();
}
