// Stand-in for the host IDE's API (not rebuilt): the platform of an execution target (here the local machine's).
package com.intellij.execution.target;

public final class TargetPlatform {
  public static final TargetPlatform CURRENT = new TargetPlatform();
  /** A Linux target (a container or a remote host). */
  public static final TargetPlatform LINUX = new TargetPlatform();

  /**
   * Even LINUX gives the local machine's separator here, while the platform's Linux platform
   * always uses ':'.
   */
  public char getPathSeparator() { return java.io.File.pathSeparatorChar; }
}
