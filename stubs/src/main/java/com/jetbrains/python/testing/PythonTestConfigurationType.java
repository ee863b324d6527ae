// Stand-in for the Python plug-in (host, not rebuilt): the Python tests configuration type (unittest factory).
package com.jetbrains.python.testing;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public final class PythonTestConfigurationType implements ConfigurationType {
  private static final PythonTestConfigurationType INSTANCE = new PythonTestConfigurationType();
  private final ConfigurationFactory myUnitTestFactory = new ConfigurationFactory(this) {
    @Override public String getId() { return "Unittests"; }
    @Override public RunConfiguration createTemplateConfiguration(Project project) { return new PyUnitTestConfiguration(project, this); }
  };

  public static PythonTestConfigurationType getInstance() { return INSTANCE; }

  public ConfigurationFactory getUnitTestFactory() { return myUnitTestFactory; }

  @Override public String getDisplayName() { return "Python tests"; }
  @Override public String getConfigurationTypeDescription() { return "Python tests"; }
  /**
   * No icon here; the plug-in's type has one.
   */
  @Override public Icon getIcon() { return null; }
  @Override public String getId() { return "tests"; }
  /**
   * Only unittest is offered here; the plug-in's type also offers pytest and other runners.
   */
  @Override public ConfigurationFactory[] getConfigurationFactories() { return new ConfigurationFactory[]{myUnitTestFactory}; }
}
