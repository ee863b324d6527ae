// Stand-in for the host IDE's API (not rebuilt): which product runs (none of the named ones, unless -Didea.platform.prefix names it).
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static boolean isDataSpell() {
    return "DataSpell".equals(System.getProperty("idea.platform.prefix"));
  }

  /**
   * Always true here; the real check reads the platform prefix.
   */
  public static boolean isPyCharm() {
    return true;
  }

  /** The professional edition: not this stand-in. */
  public static boolean isPyCharmPro() {
    return false;
  }

  public static boolean isCLion() {
    return false;
  }

  public static boolean isAppCode() {
    return false;
  }
}
