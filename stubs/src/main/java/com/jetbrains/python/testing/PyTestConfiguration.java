// Stand-in for the Python plug-in (host, not rebuilt): a pytest configuration: runs python -m pytest on its target.
package com.jetbrains.python.testing;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.PythonCommandLineState;

public class PyTestConfiguration extends PyAbstractTestConfiguration {
  public PyTestConfiguration(Project project, ConfigurationFactory factory) { super(project, factory, "pytest"); }

  @Override
  public RunProfileState getState(Executor executor, ExecutionEnvironment environment) {
    return new PythonCommandLineState(this, environment) {
      @Override
      protected void buildCommandLineParameters(GeneralCommandLine commandLine) {
        var script = commandLine.getParametersList().getParamsGroup(GROUP_SCRIPT);
        // The plug-in runs pytest through its own helper runner script, not through python -m
        // pytest as here.
        script.addParameters("-m", "pytest");
        if (!getTarget().getTarget().isEmpty()) script.addParameter(getTarget().getTarget());
      }
    };
  }
}
