// Stand-in for the Python plug-in (host, not rebuilt): creates Python run configurations for modules.
package com.jetbrains.python.run;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.module.Module;

public abstract class PyRunConfigurationFactory {
  public static PyRunConfigurationFactory getInstance() { return PyRunConfigurationFactoryEx.INSTANCE; }

  public abstract RunnerAndConfigurationSettings createRunConfiguration(Module module, ConfigurationFactory factory);

  /** A Python script configuration of the module for the script, added to the run manager. */
  public RunnerAndConfigurationSettings createPythonScriptRunConfiguration(Module module, String scriptPath) {
    ConfigurationFactory factory = com.intellij.execution.configurations.ConfigurationTypeUtil.findConfigurationType(PythonConfigurationType.class);
    RunnerAndConfigurationSettings settings = createRunConfiguration(module, factory);
    if (settings.getConfiguration() instanceof PythonRunConfiguration config) config.setScriptName(scriptPath);
    return settings;
  }
}
