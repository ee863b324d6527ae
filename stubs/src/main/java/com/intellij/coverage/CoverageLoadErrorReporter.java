// Stand-in for the coverage plug-in (host, not rebuilt): where problems met while loading a coverage run's data go.
package com.intellij.coverage;

public interface CoverageLoadErrorReporter {
  void reportError(Exception e);

  void reportWarning(String message, Exception e);
}
