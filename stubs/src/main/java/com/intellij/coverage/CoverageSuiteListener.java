// Stand-in for the coverage plug-in (host, not rebuilt): hears of suites chosen and closed.
package com.intellij.coverage;

public interface CoverageSuiteListener {
  default void beforeSuiteChosen() { }

  default void afterSuiteChosen() { }
}
