// Stand-in for the coverage plug-in (host, not rebuilt): what the coverage view shows for an engine.
package com.intellij.coverage.view;

import com.intellij.coverage.CoverageAnnotator;
import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.openapi.project.Project;

public abstract class CoverageViewExtension {
  protected final Project myProject;
  protected final CoverageAnnotator myAnnotator;
  protected final CoverageSuitesBundle mySuitesBundle;

  protected CoverageViewExtension(Project project, CoverageAnnotator annotator, CoverageSuitesBundle suitesBundle) {
    myProject = project;
    myAnnotator = annotator;
    mySuitesBundle = suitesBundle;
  }
}
