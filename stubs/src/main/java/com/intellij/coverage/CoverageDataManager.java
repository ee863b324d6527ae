// Stand-in for the coverage plug-in (host, not rebuilt): per project: the suites of coverage runs and the bundle shown.
package com.intellij.coverage;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class CoverageDataManager {
  public static CoverageDataManager getInstance(Project project) {
    return project.getService(CoverageDataManager.class);
  }

  public abstract List<CoverageSuitesBundle> activeSuites();

  public abstract void chooseSuitesBundle(CoverageSuitesBundle bundle);

  public abstract CoverageSuitesBundle getCurrentSuitesBundle();

  public abstract CoverageSuite[] getSuites();

  public abstract void addSuite(CoverageSuite suite);

  /** Called with each bundle chosen (shown). */
  public abstract void addSuiteListener(Consumer<CoverageSuitesBundle> listener);
}
