// Stand-in for the host IDE's API (not rebuilt): a run configuration with modules and environment variables.
package com.intellij.execution.configuration;

/**
 * Holds no modules or environment variables, unlike IntelliJ's class.
 */
public abstract class AbstractRunConfiguration extends com.intellij.execution.configurations.RunConfigurationBase<Object> {
  protected AbstractRunConfiguration(com.intellij.openapi.project.Project project, com.intellij.execution.configurations.ConfigurationFactory factory, String name) { super(project, factory, name); }
}
