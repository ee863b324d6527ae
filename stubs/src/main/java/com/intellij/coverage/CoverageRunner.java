// Stand-in for the coverage plug-in (host, not rebuilt): a coverage runner (registered as com.intellij.coverageRunner) loads a run's data.
package com.intellij.coverage;

import standin.PluginRegistry;

import java.io.File;

public abstract class CoverageRunner {
  public abstract CoverageLoadingResult loadCoverageData(File sessionDataFile, CoverageSuite baseCoverageSuite, CoverageLoadErrorReporter reporter);

  public abstract String getPresentableName();

  public abstract String getId();

  public abstract String getDataFileExtension();

  public String[] getDataFileExtensions() { return new String[]{getDataFileExtension()}; }

  public abstract boolean acceptsCoverageEngine(CoverageEngine engine);

  /** The registered runner of that class, or null. */
  public static <T extends CoverageRunner> T getInstance(Class<T> runnerClass) {
    for (Object runner : PluginRegistry.get().extensions("com.intellij.coverageRunner")) {
      if (runnerClass.isInstance(runner)) return runnerClass.cast(runner);
    }
    return null;
  }
}
