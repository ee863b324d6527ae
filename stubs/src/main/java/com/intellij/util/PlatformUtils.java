// Stand-in for the host IDE's API (not rebuilt): which product runs (this stand-in is none of the named ones).
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static boolean isDataSpell() {
    return false;
  }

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
