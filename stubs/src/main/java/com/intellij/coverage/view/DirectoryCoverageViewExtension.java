// Stand-in for the coverage plug-in (host, not rebuilt): the coverage view by folders and files.
package com.intellij.coverage.view;

import com.intellij.coverage.CoverageAnnotator;
import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.openapi.project.Project;

public class DirectoryCoverageViewExtension extends CoverageViewExtension {
  public DirectoryCoverageViewExtension(Project project, CoverageAnnotator annotator, CoverageSuitesBundle suitesBundle) {
    super(project, annotator, suitesBundle);
  }
}
