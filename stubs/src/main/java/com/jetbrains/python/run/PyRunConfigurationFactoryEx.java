// Stand-in for the Python plug-in (host, not rebuilt): creates a module's run configuration and adds it to the run manager.
package com.jetbrains.python.run;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.module.Module;

public class PyRunConfigurationFactoryEx extends PyRunConfigurationFactory {
  static final PyRunConfigurationFactoryEx INSTANCE = new PyRunConfigurationFactoryEx();

  @Override
  public RunnerAndConfigurationSettings createRunConfiguration(Module module, ConfigurationFactory factory) {
    RunManager manager = RunManager.getInstance(module.getProject());
    RunnerAndConfigurationSettings settings = manager.createConfiguration(module.getName(), factory);
    if (settings.getConfiguration() instanceof AbstractPythonRunConfiguration<?> config) config.setModule(module);
    manager.addConfiguration(settings);
    return settings;
  }
}
