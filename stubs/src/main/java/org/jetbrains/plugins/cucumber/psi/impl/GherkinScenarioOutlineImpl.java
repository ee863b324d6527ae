// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a scenario outline.
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.cucumber.psi.GherkinScenarioOutline;

public class GherkinScenarioOutlineImpl extends GherkinStepsHolderImpl implements GherkinScenarioOutline {
  GherkinScenarioOutlineImpl(PsiElement parent, String text, int offset, String name) { super(parent, text, offset, name); }
}
