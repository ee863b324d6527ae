// Stand-in for the coverage plug-in (host, not rebuilt): coverage figures for files and folders.
package com.intellij.coverage;

public interface CoverageAnnotator {
  default void onSuiteChosen(CoverageSuitesBundle newSuite) {
  }
}
