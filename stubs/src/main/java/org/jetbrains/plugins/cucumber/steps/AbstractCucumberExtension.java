// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): the base of step-definition frameworks.
package org.jetbrains.plugins.cucumber.steps;

import org.jetbrains.plugins.cucumber.CucumberJvmExtensionPoint;

public abstract class AbstractCucumberExtension implements CucumberJvmExtensionPoint {
}
