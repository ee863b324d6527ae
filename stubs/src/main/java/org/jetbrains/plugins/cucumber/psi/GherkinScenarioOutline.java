// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a scenario outline (steps with <parameters> and examples).
package org.jetbrains.plugins.cucumber.psi;

public interface GherkinScenarioOutline extends GherkinStepsHolder {
}
