// Stand-in for the coverage plug-in (host, not rebuilt): one coverage run's data (file, runner, engine, loaded data).
package com.intellij.coverage;

import com.intellij.openapi.project.Project;
import com.intellij.rt.coverage.data.ProjectData;

public interface CoverageSuite {
  String getPresentableName();

  Project getProject();

  String getCoverageDataFileName();

  CoverageRunner getRunner();

  CoverageEngine getCoverageEngine();

  ProjectData getCoverageData();

  void setCoverageData(ProjectData projectData);
}
