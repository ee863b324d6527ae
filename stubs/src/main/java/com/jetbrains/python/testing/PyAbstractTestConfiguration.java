// Stand-in for the Python plug-in (host, not rebuilt): the base of the new-style test configurations: a target (path, qualified name or custom text).
package com.jetbrains.python.testing;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant;
import com.jetbrains.python.run.targetBasedConfiguration.TargetWithVariant;

public abstract class PyAbstractTestConfiguration extends AbstractPythonTestRunConfiguration<PyAbstractTestConfiguration> {
  /** What the configuration runs. */
  public static final class ConfigurationTarget implements TargetWithVariant {
    private PyRunTargetVariant myTargetType = PyRunTargetVariant.PYTHON;
    private String myTarget = "";
    @Override public PyRunTargetVariant getTargetType() { return myTargetType; }
    @Override public void setTargetType(PyRunTargetVariant type) { myTargetType = type; }
    @Override public String getTarget() { return myTarget; }
    @Override public void setTarget(String target) { myTarget = target; }
    /** The module (file or package) a Python target names. */
    public com.intellij.psi.PsiElement asPsiElement(com.jetbrains.python.run.AbstractPythonRunConfiguration<?> configuration) {
      return com.jetbrains.python.extensions.TargetExtensionsKt.asPsiElement(this, configuration);
    }
  }

  private final ConfigurationTarget myTarget = new ConfigurationTarget();

  protected PyAbstractTestConfiguration(Project project, ConfigurationFactory factory, String runnerName) {
    super(project, factory, runnerName);
  }

  public ConfigurationTarget getTarget() { return myTarget; }
}
