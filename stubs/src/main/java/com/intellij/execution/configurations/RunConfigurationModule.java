// Stand-in for the host IDE's API (not rebuilt): the module a configuration runs in.
package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;

public class RunConfigurationModule {
  private final Project myProject;
  private Module myModule;

  public RunConfigurationModule(Project project) { myProject = project; }

  public Project getProject() { return myProject; }

  /** The module set, else the project's first module. */
  public Module getModule() {
    // The first-module fallback is only in this stub, since IntelliJ returns null when no module
    // is set.
    if (myModule == null) {
      Module[] modules = ModuleManager.getInstance(myProject).getModules();
      return modules.length > 0 ? modules[0] : null;
    }
    return myModule;
  }

  public void setModule(Module module) { myModule = module; }
}
