// Stand-in for the Python plug-in (host, not rebuilt): the header line of the skeleton generator (its version).
package com.jetbrains.python.sdk.skeleton;

public final class PySkeletonHeader {
  private final String myVersion;
  private PySkeletonHeader(String version) { myVersion = version; }
  public String getVersion() { return myVersion; }
  /** The header of a version line such as "1.151"; throws on an empty line. */
  public static PySkeletonHeader fromVersionString(String line) {
    if (line == null || line.isBlank()) throw new IllegalArgumentException("No skeleton generator version");
    return new PySkeletonHeader(line.trim());
  }
}
