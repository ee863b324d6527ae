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

  public static boolean isCLion() {
    return false;
  }

  public static boolean isAppCode() {
    return false;
  }
}
