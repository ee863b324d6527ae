/*
 * Registers the Pyramid server run configuration type with the IDE and gives it exactly one
 * configuration factory. The factory is an instance field of the type, so every configuration it
 * makes is tied to the instance the platform registered, which getInstance looks up rather than
 * constructing a new one. New configurations start from a template that the factory builds as a
 * PyramidRunConfiguration for the project.
 */
package com.intellij.python.pyramid.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ConfigurationTypeUtil;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.python.pyramid.icons.PythonPyramidIcons;
import com.jetbrains.python.PythonProBundle;

import javax.swing.Icon;

/**
 * The Pyramid server run configuration type: its one factory makes pserve configurations.
 */
public final class PyramidRunConfigurationType implements ConfigurationType {
  /**
   * Declared per instance, so the factory belongs to the instance the platform registered, and
   * getConfigurationFactories keeps returning this same object.
   */
  public final ConfigurationFactory PYRAMID_FACTORY = new ConfigurationFactory(this) {
    @Override
    public String getId() {
      // The factory's id is separate from the type's id ("PyramidRunConfigurationType"), and both
      // are used to match stored configurations to their type and factory.
      return "Pyramid";
    }

    @Override
    public RunConfiguration createTemplateConfiguration(Project project) {
      return new PyramidRunConfiguration(project, this);
    }
  };

  public static PyramidRunConfigurationType getInstance() {
    // Looks up the registered instance, because a new PyramidRunConfigurationType would carry a
    // different PYRAMID_FACTORY object.
    return ConfigurationTypeUtil.findConfigurationType(PyramidRunConfigurationType.class);
  }

  @Override public String getDisplayName() { return PythonProBundle.message("pyramid.run.configuration.type"); }
  @Override public String getConfigurationTypeDescription() { return PythonProBundle.message("pyramid.run.configuration.type.description"); }
  @Override public Icon getIcon() { return PythonPyramidIcons.Pyramid.PyramidLogo; }
  @Override public String getId() { return "PyramidRunConfigurationType"; }
  /**
   * Builds a new one-element array on each call, but it always holds the same factory.
   */
  @Override public ConfigurationFactory[] getConfigurationFactories() { return new ConfigurationFactory[]{PYRAMID_FACTORY}; }
}
