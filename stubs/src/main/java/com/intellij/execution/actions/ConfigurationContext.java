// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.actions;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

public class ConfigurationContext {
  private final Project myProject;
  private final PsiElement myLocation;

  public ConfigurationContext(Project project, @Nullable PsiElement location) {
    myProject = project;
    myLocation = location;
  }

  public Project getProject() {
    return myProject;
  }

  /** The module of the location (else the project's first module). */
  public @Nullable com.intellij.openapi.module.Module getModule() {
    var module = myLocation == null ? null : com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(myLocation);
    if (module != null) return module;
    // Falling back to the project's first module is this stub's own; IntelliJ's context does not
    // pick a module this way.
    var modules = com.intellij.openapi.module.ModuleManager.getInstance(myProject).getModules();
    return modules.length == 0 ? null : modules[0];
  }

  public @Nullable PsiElement getPsiLocation() {
    return myLocation;
  }
}
