// Stand-in for the host IDE's API (not rebuilt): what a new-project wizard works on: the project (none until it is created) and the folder.
package com.intellij.ide.util.projectWizard;

import com.intellij.openapi.project.Project;

public class WizardContext {
  private final Project myProject;
  private String myProjectFileDirectory;

  public WizardContext(Project project) { myProject = project; }

  public Project getProject() { return myProject; }
  public String getProjectFileDirectory() { return myProjectFileDirectory; }
  public void setProjectFileDirectory(String directory) { myProjectFileDirectory = directory; }
}
