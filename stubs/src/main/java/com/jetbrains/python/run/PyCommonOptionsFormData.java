// Stand-in for the Python plug-in (host, not rebuilt): what the common options form of a run configuration needs: the project and the configuration's module.
package com.jetbrains.python.run;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public record PyCommonOptionsFormData(Project project, Module module) {
  public Project getProject() { return project; }
  public Module getModule() { return module; }
}
