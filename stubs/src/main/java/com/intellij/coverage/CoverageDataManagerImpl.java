// Stand-in for the coverage plug-in (host, not rebuilt): the data manager: keeps the suites, loads a finished run's data and shows (chooses) it.
package com.intellij.coverage;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.coverage.CoverageEnabledConfiguration;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class CoverageDataManagerImpl extends CoverageDataManager {
  private final List<CoverageSuite> mySuites = new CopyOnWriteArrayList<>();
  private final List<Consumer<CoverageSuitesBundle>> myListeners = new CopyOnWriteArrayList<>();
  private volatile CoverageSuitesBundle myCurrent;

  public CoverageDataManagerImpl(Project project) {
  }

  /**
   * This holds at most one bundle, the current one, while the IDE can keep several bundles active
   * at once.
   */
  @Override public List<CoverageSuitesBundle> activeSuites() { return myCurrent == null ? List.of() : List.of(myCurrent); }

  @Override
  public void chooseSuitesBundle(CoverageSuitesBundle bundle) {
    myCurrent = bundle;
    if (bundle != null) {
      CoverageEngine engine = bundle.getCoverageEngine();
      Project project = bundle.getSuites()[0].getProject();
      if (project != null) engine.getCoverageAnnotator(project).onSuiteChosen(bundle);
    }
    for (Consumer<CoverageSuitesBundle> listener : myListeners) listener.accept(bundle);
  }

  @Override public CoverageSuitesBundle getCurrentSuitesBundle() { return myCurrent; }

  /** Hides the bundle if it is the one shown. */
  public void closeSuitesBundle(CoverageSuitesBundle bundle) {
    if (bundle != null && bundle == myCurrent) chooseSuitesBundle(null);
  }

  /** The listener that keeps the coverage view in step (none by default). */
  protected CoverageSuiteListener createCoverageViewListener() { return null; }
  @Override public CoverageSuite[] getSuites() { return mySuites.toArray(new CoverageSuite[0]); }
  @Override public void addSuite(CoverageSuite suite) { mySuites.add(suite); }
  @Override public void addSuiteListener(Consumer<CoverageSuitesBundle> listener) { myListeners.add(listener); }

  /** After a coverage run ended: loads the configuration's current suite from its data file and shows it. */
  public static void processGatheredCoverage(RunConfigurationBase<?> configuration) {
    CoverageEnabledConfiguration coverageConfig = CoverageEnabledConfiguration.getOrCreate(configuration);
    CoverageSuite suite = coverageConfig == null ? null : coverageConfig.getCurrentCoverageSuite();
    if (suite == null) return;
    suite.setCoverageData(null);
    suite.getCoverageData();
    getInstance(configuration.getProject()).chooseSuitesBundle(new CoverageSuitesBundle(suite));
  }
}
