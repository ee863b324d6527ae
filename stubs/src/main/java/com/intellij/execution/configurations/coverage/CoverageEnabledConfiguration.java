// Stand-in for the coverage plug-in (host, not rebuilt): a run configuration's coverage settings (data file, runner, current suite), kept on the configuration.
package com.intellij.execution.configurations.coverage;

import com.intellij.coverage.CoverageEngine;
import com.intellij.coverage.CoverageRunner;
import com.intellij.coverage.CoverageSuite;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.io.FileUtil;
import org.jdom.Element;

import java.io.File;

public abstract class CoverageEnabledConfiguration {
  private static final Key<CoverageEnabledConfiguration> KEY = Key.create("coverage.enabled.configuration");
  private final RunConfigurationBase<?> myConfiguration;
  private final CoverageRunner myRunner;
  private String myCoverageFilePath;
  private CoverageSuite myCurrentSuite;

  protected CoverageEnabledConfiguration(RunConfigurationBase<?> configuration, CoverageRunner runner) {
    myConfiguration = configuration;
    myRunner = runner;
  }

  public RunConfigurationBase<?> getConfiguration() { return myConfiguration; }
  public CoverageRunner getCoverageRunner() { return myRunner; }
  public CoverageSuite getCurrentCoverageSuite() { return myCurrentSuite; }

  /** The data file of this configuration's runs: the coverage folder (system property idea.coverage.dir, else the temp folder) holds one per configuration. */
  public String getCoverageFilePath() {
    if (myCoverageFilePath == null) {
      File dir = new File(System.getProperty("idea.coverage.dir", new File(System.getProperty("java.io.tmpdir"), "coverage").getPath()));
      dir.mkdirs();
      String name = FileUtil.sanitizeFileName(myConfiguration.getProject().getName() + "$" + myConfiguration.getName());
      myCoverageFilePath = new File(dir, name + "." + myRunner.getDataFileExtension()).getAbsolutePath();
    }
    return myCoverageFilePath;
  }

  public void setCoverageFilePath(String path) { myCoverageFilePath = path; }

  /** A new suite for the next run (the engine's), which becomes the current one. */
  public CoverageSuite createCoverageSuite() {
    CoverageEngine engine = CoverageEngine.forConfiguration(myConfiguration);
    if (engine == null) return null;
    String path = getCoverageFilePath();
    new File(path).delete();
    new File(path.replaceAll("\\.coverage$", "") + ".xml").delete();
    myCurrentSuite = engine.createCoverageSuite(myConfiguration.getName(), myConfiguration.getProject(), myRunner, () -> path,
                                                System.currentTimeMillis(), this);
    return myCurrentSuite;
  }

  public void readExternal(Element element) {
    String path = element.getAttributeValue("coverage_file");
    if (path != null) myCoverageFilePath = path;
  }

  public void writeExternal(Element element) {
    if (myCoverageFilePath != null) element.setAttribute("coverage_file", myCoverageFilePath);
  }

  /** The configuration's coverage settings, made by the engine that takes it (null when none does). */
  public static CoverageEnabledConfiguration getOrCreate(RunConfigurationBase<?> configuration) {
    CoverageEnabledConfiguration config = configuration.getUserData(KEY);
    if (config == null) {
      CoverageEngine engine = CoverageEngine.forConfiguration(configuration);
      if (engine == null) return null;
      config = engine.createCoverageEnabledConfiguration(configuration);
      configuration.putUserData(KEY, config);
    }
    return config;
  }
}
