// Stand-in for the coverage plug-in (host, not rebuilt): the outcome of loading a coverage run's data.
package com.intellij.coverage;

import com.intellij.rt.coverage.data.ProjectData;

public abstract class CoverageLoadingResult {
  private final ProjectData myProjectData;

  protected CoverageLoadingResult(ProjectData projectData) { myProjectData = projectData; }

  public ProjectData getProjectData() { return myProjectData; }
}
