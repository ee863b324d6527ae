// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a step (keyword and text).
package org.jetbrains.plugins.cucumber.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;

import java.util.Collection;

public interface GherkinStep extends PsiElement {
  GherkinStep[] EMPTY_ARRAY = new GherkinStep[0];
  /** The keyword (Given, When, Then, And, But, *). */
  PsiElement getKeyword();
  /** The step's text after the keyword. */
  String getName();
  GherkinStepsHolder getStepHolder();
  /** The step definitions whose pattern matches this step. */
  Collection<AbstractStepDefinition> findDefinitions();
}
