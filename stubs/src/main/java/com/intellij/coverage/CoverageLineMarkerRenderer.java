// Stand-in for the coverage plug-in (host, not rebuilt): the gutter marker of a covered/uncovered line.
package com.intellij.coverage;

import com.intellij.rt.coverage.data.LineData;
import com.intellij.util.Function;

import java.util.TreeMap;

public class CoverageLineMarkerRenderer {
  protected final int myLineNumber;
  protected final String myClassName;
  protected final TreeMap<Integer, LineData> myLines;
  protected final CoverageSuitesBundle myCoverageSuite;

  /**
   * The two line converters and both flags are ignored in this stub, whereas the plug-in's
   * renderer keeps them as fields.
   */
  protected CoverageLineMarkerRenderer(int lineNumber, String className, TreeMap<Integer, LineData> lines, boolean coverageByTestApplicable,
                                       Function<? super Integer, Integer> newToOldConverter, Function<? super Integer, Integer> oldToNewConverter,
                                       CoverageSuitesBundle coverageSuite, boolean subCoverageActive) {
    myLineNumber = lineNumber;
    myClassName = className;
    myLines = lines;
    myCoverageSuite = coverageSuite;
  }

  public LineData getLineData() { return myLines.get(myLineNumber); }

  public String getAccessibleName() { return "Coverage"; }
}
