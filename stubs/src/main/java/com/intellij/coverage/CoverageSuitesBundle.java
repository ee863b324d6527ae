// Stand-in for the coverage plug-in (host, not rebuilt): the suites shown together (one engine).
package com.intellij.coverage;

import com.intellij.rt.coverage.data.ClassData;
import com.intellij.rt.coverage.data.ProjectData;

public class CoverageSuitesBundle {
  private final CoverageSuite[] mySuites;

  public CoverageSuitesBundle(CoverageSuite... suites) { mySuites = suites; }

  public CoverageSuite[] getSuites() { return mySuites; }

  /** The gutter marker of a line (null: the engine's markers don't colour the error stripe). */
  public LineMarkerRendererWithErrorStripe getLineMarkerRenderer(int lineNumber, String className, java.util.TreeMap<Integer, com.intellij.rt.coverage.data.LineData> lines,
                                                                 boolean coverageByTestApplicable, CoverageSuitesBundle coverageSuite,
                                                                 com.intellij.util.Function<? super Integer, Integer> newToOldConverter,
                                                                 com.intellij.util.Function<? super Integer, Integer> oldToNewConverter,
                                                                 boolean subCoverageActive) {
    // This stub always returns null, so no coverage gutter markers appear, whereas the plug-in's
    // bundle asks its engine for the renderer.
    return null;
  }

  public CoverageEngine getCoverageEngine() { return mySuites[0].getCoverageEngine(); }

  public String getPresentableName() { return mySuites[0].getPresentableName(); }

  /** The suites' data joined (a later suite's file replaces an earlier one's). */
  public ProjectData getCoverageData() {
    ProjectData joined = new ProjectData();
    for (CoverageSuite suite : mySuites) {
      ProjectData data = suite.getCoverageData();
      if (data == null) continue;
      for (ClassData cls : data.getClasses().values()) {
        // A class's lines from a later suite replace those of an earlier one here, whereas the
        // plug-in merges the suites' data.
        joined.getOrCreateClassData(cls.getName()).setLines(java.util.Arrays.copyOf(cls.getLines(), cls.getLines().length,
                                                                                     com.intellij.rt.coverage.data.LineData[].class));
      }
    }
    return joined;
  }
}
