// Stand-in for the Python plug-in (host, not rebuilt): framework consoles (extension Pythonid.consoleOptionsProvider): when they apply, their settings and start parameters.
package com.jetbrains.python.console;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.Map;

public interface PyConsoleOptionsProvider {
  boolean isApplicableTo(Project project);

  String getName();

  String getHelpTopic();

  PyConsoleOptions.PyConsoleSettings getSettings(Project project);

  default PyConsoleParameters getConsoleParameters(Module module) { return null; }

  default void customizeEnvVariables(Module module, Map<String, String> environmentVariablesToBeCustomized) { }

  /** The registered providers. */
  static List<PyConsoleOptionsProvider> getProviders() {
    return standin.PluginRegistry.get().extensions("Pythonid.consoleOptionsProvider");
  }
}
