// Stand-in for the coverage plug-in (host, not rebuilt): data loaded.
package com.intellij.coverage;

import com.intellij.rt.coverage.data.ProjectData;

public final class SuccessCoverageLoadingResult extends CoverageLoadingResult {
  public SuccessCoverageLoadingResult(ProjectData projectData) { super(projectData); }
}
