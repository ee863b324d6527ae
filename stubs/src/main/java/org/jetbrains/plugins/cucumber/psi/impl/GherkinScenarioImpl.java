// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a scenario.
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.cucumber.psi.GherkinScenario;

public class GherkinScenarioImpl extends GherkinStepsHolderImpl implements GherkinScenario {
  GherkinScenarioImpl(PsiElement parent, String text, int offset, String name) { super(parent, text, offset, name); }
}
