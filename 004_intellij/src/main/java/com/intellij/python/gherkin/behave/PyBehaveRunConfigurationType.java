/*
 * Describes the behave run configuration type to the platform. It supplies a bundle-based display
 * name and description, the behave icon, a fixed id, a help topic and a single factory.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.python.gherkin.PyBDDBundle;
import com.intellij.python.gherkin.PythonGherkinIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Behave run configuration type. Controls Behave configurations and tests.
 *
 */
public final class PyBehaveRunConfigurationType implements ConfigurationType {
  /**
   * {@link #getId()}
   */
  @NonNls
  private static final String ID = "PyBehaveRunConfigurationType";

  @Override
  @NotNull
  public String getDisplayName() {
    return PyBDDBundle.message("com.intellij.python.gherkin.configuration.behave.name");
  }

  @Override
  public String getConfigurationTypeDescription() {
    return PyBDDBundle.message("com.intellij.python.gherkin.configuration.behave.description");
  }

  @Override
  public Icon getIcon() {
    return PythonGherkinIcons.Behave;
  }

  @Override
  @NotNull
  public String getId() {
    // Unlike the display name, the id is a fixed constant that is not read from the message
    // bundle.
    return ID;
  }

  @Override
  public ConfigurationFactory[] getConfigurationFactories() {
    // Each call builds a fresh one-element array holding a new factory, and the producer reads
    // element 0 of it.
    return new ConfigurationFactory[]{new PyBehaveConfigurationFactory(this)};
  }

  @Override
  public String getHelpTopic() {
    return "reference.dialogs.rundebug.PyBehaveRunConfigurationType";
  }


  @Override
  public boolean isDumbAware() {
    // Returning true lets this type be used while indexes are still being built (dumb mode).
    return true;
  }
}
