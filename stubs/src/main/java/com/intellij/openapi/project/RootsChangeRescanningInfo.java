// Stand-in for the host IDE's API (not rebuilt): whether a roots change needs the files rescanned.
package com.intellij.openapi.project;

public final class RootsChangeRescanningInfo {
  public static final RootsChangeRescanningInfo NO_RESCAN_NEEDED = new RootsChangeRescanningInfo();
  public static final RootsChangeRescanningInfo TOTAL_RESCAN = new RootsChangeRescanningInfo();
}
