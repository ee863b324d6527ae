/*
 * Factory that produces Behave run configurations for the run-configuration type passed to its
 * constructor. Its fixed id "Behave" names the factory, and the template it builds starts with the
 * module-SDK flag turned on, so configurations derived from that template inherit it.
 */
package com.intellij.python.gherkin.behave;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public class PyBehaveConfigurationFactory extends ConfigurationFactory {
  /**
   * @param type parent type
   */
  public PyBehaveConfigurationFactory(@NotNull final PyBehaveRunConfigurationType type) {
    super(type);
  }

  @NotNull
  @Override
  public String getId() {
    return "Behave";
  }

  @NotNull
  @Override
  public RunConfiguration createTemplateConfiguration(@NotNull final Project project) {
    final PyBehaveRunConfiguration result = new PyBehaveRunConfiguration(project, this);
    // New Behave configurations copied from this template start with the module-SDK flag already
    // set.
    result.setUseModuleSdk(true);
    return result;
  }

  @Override
  public boolean isEditableInDumbMode() {
    // Returning true lets users edit the template while the IDE is still indexing.
    return true;
  }
}
