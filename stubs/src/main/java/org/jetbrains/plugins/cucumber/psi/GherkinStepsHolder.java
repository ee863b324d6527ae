// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a scenario (or outline, or background) that holds steps.
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;

public interface GherkinStepsHolder extends PsiElement {
  GherkinStepsHolder[] EMPTY_ARRAY = new GherkinStepsHolder[0];
  String getScenarioName();
  GherkinStep[] getSteps();
}
