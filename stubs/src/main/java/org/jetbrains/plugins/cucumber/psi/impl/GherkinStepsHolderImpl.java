// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a background: a named list of steps.
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;

public class GherkinStepsHolderImpl extends GherkinElementImpl implements GherkinStepsHolder {
  private final String myName;
  GherkinStepsHolderImpl(PsiElement parent, String text, int offset, String name) { super(parent, text, offset); myName = name; }
  @Override public String getScenarioName() { return myName; }
  @Override public GherkinStep[] getSteps() { return myChildren.stream().filter(c -> c instanceof GherkinStep).toArray(GherkinStep[]::new); }
}
