// Stand-in for the Python plug-in (host, not rebuilt): the base of Python run configurations: a module, an interpreter, a working folder.
package com.jetbrains.python.run;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.LocatableConfigurationBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public abstract class AbstractPythonRunConfiguration<T extends AbstractPythonRunConfiguration<T>> extends LocatableConfigurationBase<Object> {
  private Module myModule;
  protected AbstractPythonRunConfiguration(Project project, ConfigurationFactory factory) { super(project, factory, "Python"); }
  public Module getModule() { return myModule; }
  public void setModule(Module module) { myModule = module; }
}
