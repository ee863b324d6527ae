// Stand-in for the coverage plug-in (host, not rebuilt): the annotator base with per-file counts.
package com.intellij.coverage;

import com.intellij.openapi.project.Project;

public abstract class BaseCoverageAnnotator implements CoverageAnnotator {
  private final Project myProject;

  protected BaseCoverageAnnotator(Project project) { myProject = project; }

  public Project getProject() { return myProject; }

  public static class FileCoverageInfo {
    public int coveredLineCount;
    public int totalLineCount;
  }

  public static int calcCoveragePercentage(FileCoverageInfo info) {
    return info.totalLineCount == 0 ? 0 : (int)((double)info.coveredLineCount * 100 / info.totalLineCount);
  }
}
