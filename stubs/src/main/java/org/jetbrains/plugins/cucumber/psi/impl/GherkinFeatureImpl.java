// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a feature: its name and scenarios.
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.cucumber.psi.GherkinFeature;
import org.jetbrains.plugins.cucumber.psi.GherkinStepsHolder;

public class GherkinFeatureImpl extends GherkinElementImpl implements GherkinFeature {
  private final String myName;
  /**
   * Name is fixed here; the plug-in reads it from the tree.
   */
  GherkinFeatureImpl(PsiElement parent, String text, int offset, String name) { super(parent, text, offset); myName = name; }
  @Override public String getFeatureName() { return myName; }
  @Override public GherkinStepsHolder[] getScenarios() {
    return myChildren.stream().filter(c -> c instanceof GherkinStepsHolder).toArray(GherkinStepsHolder[]::new);
  }
}
