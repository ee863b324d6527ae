// Stand-in for the coverage plug-in (host, not rebuilt): the usual suite: name, project, runner, data file, time; loads its data through the runner.
package com.intellij.coverage;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.rt.coverage.data.ProjectData;
import org.jdom.Element;

import java.io.File;

public abstract class BaseCoverageSuite implements CoverageSuite {
  private static final Logger LOG = Logger.getInstance(BaseCoverageSuite.class);
  private String myName;
  private Project myProject;
  private CoverageRunner myRunner;
  private CoverageFileProvider myFileProvider;
  private long myTimestamp;
  private ProjectData myData;
  private boolean myLoaded;
  protected boolean myTrackTestFolders;

  protected BaseCoverageSuite() {
  }

  protected BaseCoverageSuite(String name, Project project, CoverageRunner runner, CoverageFileProvider fileProvider, long timestamp) {
    myName = name;
    myProject = project;
    myRunner = runner;
    myFileProvider = fileProvider;
    myTimestamp = timestamp;
  }

  @Override public String getPresentableName() { return myName; }
  @Override public Project getProject() { return myProject; }
  @Override public CoverageRunner getRunner() { return myRunner; }
  @Override public String getCoverageDataFileName() { return myFileProvider.getCoverageDataFilePath(); }
  public long getLastCoverageTimeStamp() { return myTimestamp; }
  public boolean isTrackTestFolders() { return myTrackTestFolders; }

  /** The loaded data; loads it from the data file through the runner on first use (once: a failed load is not repeated). */
  @Override
  public ProjectData getCoverageData() {
    if (myData == null && !myLoaded) myData = loadProjectInfo();
    myLoaded = true;
    return myData;
  }

  /** Whether the data tells which tests covered a line. */
  public boolean isCoverageByTestApplicable() { return false; }

  /** Reads the data from the data file through the runner (null without a runner or file). */
  protected ProjectData loadProjectInfo() {
    ProjectData myData = null;
    if (myRunner != null && myFileProvider != null) {
      CoverageLoadingResult result = myRunner.loadCoverageData(new File(getCoverageDataFileName()), this, new CoverageLoadErrorReporter() {
        @Override public void reportError(Exception e) { LOG.warn("coverage: " + e.getMessage(), e); }
        @Override public void reportWarning(String message, Exception e) { LOG.warn("coverage: " + message, e); }
      });
      if (result instanceof FailedCoverageLoadingResult failed) LOG.warn("coverage data not loaded: " + failed.getException());
      myData = result.getProjectData();
    }
    return myData;
  }

  @Override public void setCoverageData(ProjectData projectData) { myData = projectData; myLoaded = false; }

  public void writeExternal(Element element) throws WriteExternalException {
    if (myName != null) element.setAttribute("NAME", myName);
    if (myFileProvider != null) element.setAttribute("FILE_PATH", myFileProvider.getCoverageDataFilePath());
    element.setAttribute("MODIFIED", String.valueOf(myTimestamp));
    if (myRunner != null) element.setAttribute("RUNNER", myRunner.getId());
  }

  public void readExternal(Element element) throws InvalidDataException {
    // The runner is not restored from RUNNER here, while the IDE looks it up by its id. A suite
    // read this way into an empty suite has no runner, so loadProjectInfo gives null.
    myName = element.getAttributeValue("NAME");
    String path = element.getAttributeValue("FILE_PATH");
    if (path != null) myFileProvider = () -> path;
    String modified = element.getAttributeValue("MODIFIED");
    myTimestamp = modified == null ? 0 : Long.parseLong(modified);
  }
}
