// Stand-in for the host IDE's API (not rebuilt): the operating system the IDE runs on.
package com.intellij.util.system;

import java.util.Locale;

public enum OS {
  Windows, macOS, Linux, FreeBSD, Other;

  public static final OS CURRENT = detect();

  private static OS detect() {
    String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    if (name.startsWith("windows")) return Windows;
    if (name.startsWith("mac")) return macOS;
    if (name.startsWith("linux")) return Linux;
    if (name.startsWith("freebsd")) return FreeBSD;
    return Other;
  }
}
