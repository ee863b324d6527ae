// Stand-in for the coverage plug-in (host, not rebuilt): joins a coverage run's process to the data manager and keeps a configuration's coverage settings.
package com.intellij.coverage;

import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.configurations.coverage.CoverageEnabledConfiguration;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import org.jdom.Element;

public final class CoverageHelper {
  private CoverageHelper() {
  }

  /** Starts a new suite for the run and, when it is a coverage run, loads and shows its data once the process ended. */
  public static void attachToProcess(RunConfigurationBase<?> configuration, ProcessHandler handler, RunnerSettings runnerSettings) {
    resetCoverageSuit(configuration);
    if (!(runnerSettings instanceof CoverageRunnerData)) return;
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void processTerminated(ProcessEvent event) {
        CoverageDataManagerImpl.processGatheredCoverage(configuration);
      }
    });
  }

  /** A fresh suite on the configuration's data file, added to the project's data manager. */
  public static void resetCoverageSuit(RunConfigurationBase<?> configuration) {
    CoverageEnabledConfiguration coverageConfig = CoverageEnabledConfiguration.getOrCreate(configuration);
    if (coverageConfig == null) return;
    CoverageSuite suite = coverageConfig.createCoverageSuite();
    if (suite != null) CoverageDataManager.getInstance(configuration.getProject()).addSuite(suite);
  }

  public static void doReadExternal(RunConfigurationBase<?> configuration, Element element) {
    CoverageEnabledConfiguration coverageConfig = CoverageEnabledConfiguration.getOrCreate(configuration);
    if (coverageConfig != null) coverageConfig.readExternal(element);
  }

  public static void doWriteExternal(RunConfigurationBase<?> configuration, Element element) {
    CoverageEnabledConfiguration coverageConfig = CoverageEnabledConfiguration.getOrCreate(configuration);
    if (coverageConfig != null) coverageConfig.writeExternal(element);
  }
}
