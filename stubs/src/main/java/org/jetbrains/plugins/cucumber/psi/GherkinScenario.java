// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a scenario.
package org.jetbrains.plugins.cucumber.psi;

public interface GherkinScenario extends GherkinStepsHolder {
}
