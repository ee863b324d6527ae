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

  public @Nullable PsiElement getPsiLocation() {
    return myLocation;
  }
}
