// Stand-in for the coverage plug-in (host, not rebuilt): loading failed (with what could be read, if any).
package com.intellij.coverage;

import com.intellij.rt.coverage.data.ProjectData;

public final class FailedCoverageLoadingResult extends CoverageLoadingResult {
  private final Exception myException;
  private final boolean myCollectLog;

  public FailedCoverageLoadingResult(Exception exception, boolean collectLog) { this(exception, collectLog, null); }

  public FailedCoverageLoadingResult(Exception exception, boolean collectLog, ProjectData partialData) {
    super(partialData);
    myException = exception;
    myCollectLog = collectLog;
  }

  public Exception getException() { return myException; }
  public boolean isCollectLog() { return myCollectLog; }
}
