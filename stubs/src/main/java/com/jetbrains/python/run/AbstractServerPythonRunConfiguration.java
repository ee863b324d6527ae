// Stand-in for the Python plug-in (host, not rebuilt): the base of configurations that start a web server.
package com.jetbrains.python.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.project.Project;

public abstract class AbstractServerPythonRunConfiguration<T extends AbstractServerPythonRunConfiguration<T>> extends AbstractPythonRunConfiguration<T> {
  protected AbstractServerPythonRunConfiguration(Project project, ConfigurationFactory factory) {
    super(project, factory);
  }
}
