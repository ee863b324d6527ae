// Stand-in for the Python plug-in (host, not rebuilt): what a remote interpreter kind does itself.
package com.jetbrains.python.remote;

public interface PyCredentialsContribution<T> {
  boolean isSpecificCoverageAttach();

  boolean isSpecificCoveragePatch();
}
