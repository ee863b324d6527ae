// Stand-in for the Python plug-in (host, not rebuilt): a unittest configuration: its target (a path or a name) and whether it uses the module's interpreter.
package com.jetbrains.python.testing;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant;

public class PyUnitTestConfiguration extends AbstractPythonRunConfiguration<PyUnitTestConfiguration> {
  public static final class Target {
    private PyRunTargetVariant myTargetType = PyRunTargetVariant.PYTHON;
    private String myTarget = "";

    public PyRunTargetVariant getTargetType() { return myTargetType; }
    public void setTargetType(PyRunTargetVariant type) { myTargetType = type; }
    public String getTarget() { return myTarget; }
    public void setTarget(String target) { myTarget = target; }
  }

  private final Target myTarget = new Target();
  private boolean myUseModuleSdk;

  public PyUnitTestConfiguration(Project project, ConfigurationFactory factory) { super(project, factory); }

  public Target getTarget() { return myTarget; }

  /** Runs {@code python -m unittest TARGET} (all tests found from the working folder when no target is set). */
  @Override
  public com.intellij.execution.configurations.RunProfileState getState(com.intellij.execution.Executor executor,
                                                                       com.intellij.execution.runners.ExecutionEnvironment environment) {
    return new com.jetbrains.python.run.PythonCommandLineState(this, environment) {
      @Override
      protected void buildCommandLineParameters(com.intellij.execution.configurations.GeneralCommandLine commandLine) {
        var script = commandLine.getParametersList().getParamsGroup(GROUP_SCRIPT);
        // The plug-in runs unittest through its own helper runner script rather than python -m
        // unittest.
        script.addParameters("-m", "unittest");
        if (!myTarget.getTarget().isEmpty()) script.addParameter(myTarget.getTarget());
      }
    };
  }
  public boolean isUseModuleSdk() { return myUseModuleSdk; }
  public void setUseModuleSdk(boolean use) { myUseModuleSdk = use; }
}
