/*
 * Adapts the standard coverage annotator to Python line data, folding missing branches into the
 * total line count and reporting files with no lines as not covered.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.BaseCoverageAnnotator;
import com.intellij.coverage.CoverageBundle;
import com.intellij.coverage.SimpleCoverageAnnotator;
import com.intellij.openapi.project.Project;
import com.intellij.rt.coverage.data.LineData;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCoverageAnnotator extends SimpleCoverageAnnotator {
  public PyCoverageAnnotator(Project project) {
    super(project);
  }

  public static PyCoverageAnnotator getInstance(@NotNull Project project) {
    return project.getService(PyCoverageAnnotator.class);
  }

  /**
   * Files with no coverage data get an empty info, adding nothing to any count.
   */
  protected BaseCoverageAnnotator.FileCoverageInfo fillInfoForUncoveredFile(@NotNull File file) {
    return new BaseCoverageAnnotator.FileCoverageInfo();
  }

  @Override
  protected void processLineData(@NotNull final BaseCoverageAnnotator.FileCoverageInfo info, @Nullable final LineData lineData) {
    super.processLineData(info, lineData);
    // On top of the base counting, a status 1 line with two missing branches adds 2 total here.
    if (lineData != null && lineData.getStatus() == 1) {
      // each missing branch of this line also counts as an uncovered line
      info.totalLineCount += PyCoverageEngine.getMissingBranches(lineData).count();
    }
  }

  protected @Nullable String getLinesCoverageInformationString(@NotNull BaseCoverageAnnotator.FileCoverageInfo info) {
    // A zero total would make the percentage meaningless, so the not-covered message is shown
    // instead.
    if (info.totalLineCount == 0) {
      return CoverageBundle.message("lines.covered.info.not.covered");
    }
    return calcCoveragePercentage(info) + CoverageBundle.message("lines.covered.info.percent.lines.covered");
  }
}
