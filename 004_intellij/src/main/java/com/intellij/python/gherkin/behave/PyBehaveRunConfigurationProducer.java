/*
 * Produces behave run configurations from gherkin scenarios. It hands the shared BDD producer the
 * behave extension point class and supplies the factory of the behave configuration type.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationTypeUtil;
import com.intellij.python.gherkin.bddConfiguration.PyBDDRunConfigurationProducer;

import org.jetbrains.annotations.NotNull;

/**
 * Creates {@link PyBehaveRunConfiguration} out of gherkin scenarios
 *
 */
final class PyBehaveRunConfigurationProducer extends PyBDDRunConfigurationProducer<PyBehaveRunConfiguration> {

  PyBehaveRunConfigurationProducer() {
    super(PyBehaveJvmExtensionPoint.class);
  }

  @NotNull
  @Override
  public ConfigurationFactory getConfigurationFactory() {
    // Index 0 is safe because PyBehaveRunConfigurationType always returns a one-element factory
    // array.
    return ConfigurationTypeUtil.findConfigurationType(PyBehaveRunConfigurationType.class).getConfigurationFactories()[0];
  }
}
