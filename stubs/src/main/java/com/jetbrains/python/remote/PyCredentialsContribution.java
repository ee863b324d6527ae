// Stand-in for the Python plug-in (host, not rebuilt): what a remote interpreter kind does itself.
package com.jetbrains.python.remote;

public interface PyCredentialsContribution<T> {
  boolean isSpecificCoverageAttach();

  boolean isSpecificCoveragePatch();

  default boolean isValid(T credentials) { return true; }

  default boolean isPackageManagementEnabled() { return true; }

  default boolean isRemoteProcessStartSupported() { return true; }
}
