// Stand-in for the Python plug-in (host, not rebuilt): the base of Python test run configurations (the runner's name).
package com.jetbrains.python.testing;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;

public abstract class AbstractPythonTestRunConfiguration<T extends AbstractPythonTestRunConfiguration<T>> extends AbstractPythonRunConfiguration<T> {
  private final String myRunnerName;

  protected AbstractPythonTestRunConfiguration(Project project, ConfigurationFactory factory, String runnerName) {
    super(project, factory);
    myRunnerName = runnerName;
  }

  public String getRunnerName() { return myRunnerName; }
}
