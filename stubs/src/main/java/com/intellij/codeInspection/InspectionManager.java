// Stand-in for the host IDE's API (not rebuilt): the inspection manager of a project (makes problem descriptors).
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public class InspectionManager {
  private final Project myProject;
  public InspectionManager(Project project) { myProject = project; }
  /**
   * Each call makes a new manager, unlike the IDE's one per project.
   */
  public static InspectionManager getInstance(Project project) { return new InspectionManager(project); }
  public Project getProject() { return myProject; }
}
