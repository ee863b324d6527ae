// Stand-in for the coverage plug-in (host, not rebuilt): file-based annotator: counts each file's lines from the loaded data.
package com.intellij.coverage;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.rt.coverage.data.ClassData;
import com.intellij.rt.coverage.data.LineData;
import com.intellij.rt.coverage.data.ProjectData;

import java.io.File;

public abstract class SimpleCoverageAnnotator extends BaseCoverageAnnotator {
  protected SimpleCoverageAnnotator(Project project) { super(project); }

  /** The key a file's data is kept under: its path with forward slashes. */
  public static String getFilePath(String filePath) {
    return FileUtil.toSystemIndependentName(filePath);
  }

  protected void processLineData(FileCoverageInfo info, LineData lineData) {
    if (lineData == null) return;
    info.totalLineCount++;
    if (lineData.getHits() > 0) info.coveredLineCount++;
  }

  protected FileCoverageInfo fillInfoForUncoveredFile(File file) { return new FileCoverageInfo(); }

  protected String getLinesCoverageInformationString(FileCoverageInfo info) {
    return calcCoveragePercentage(info) + CoverageBundle.message("lines.covered.info.percent.lines.covered");
  }

  /** The file's counts from the bundle's data (the uncovered-file counts when the run has no data for it). */
  public FileCoverageInfo getFileCoverageInfo(String filePath, CoverageSuitesBundle bundle) {
    ProjectData data = bundle.getCoverageData();
    ClassData cls = data == null ? null : data.getClassData(getFilePath(filePath));
    if (cls == null) return fillInfoForUncoveredFile(new File(filePath));
    FileCoverageInfo info = new FileCoverageInfo();
    for (Object line : cls.getLines()) processLineData(info, (LineData)line);
    return info;
  }

  public String getFileCoverageInformationString(String filePath, CoverageSuitesBundle bundle) {
    return getLinesCoverageInformationString(getFileCoverageInfo(filePath, bundle));
  }
}
