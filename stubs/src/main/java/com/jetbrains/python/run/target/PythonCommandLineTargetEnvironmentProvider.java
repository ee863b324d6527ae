// Stand-in for the Python plug-in (host, not rebuilt): adds to the environment of every Python run (registered as Pythonid.pythonCommandLineTargetEnvironmentProvider).
package com.jetbrains.python.run.target;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.PythonExecution;
import com.jetbrains.python.run.PythonRunParams;

public interface PythonCommandLineTargetEnvironmentProvider {
  ExtensionPointName<PythonCommandLineTargetEnvironmentProvider> EP_NAME = ExtensionPointName.create("Pythonid.pythonCommandLineTargetEnvironmentProvider");

  void extendTargetEnvironment(Project project, HelpersAwareTargetEnvironmentRequest helpersAwareTargetRequest, PythonExecution pythonExecution,
                               PythonRunParams runParams);
}
