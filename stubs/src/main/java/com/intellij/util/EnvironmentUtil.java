// Stand-in for the host IDE's API (not rebuilt): this process's environment.
package com.intellij.util;

public final class EnvironmentUtil {
  private EnvironmentUtil() { }
  /**
   * The real one may load shell variables on macOS.
   */
  public static java.util.Map<String, String> getEnvironmentMap() { return System.getenv(); }
  public static String getValue(String name) { return System.getenv(name); }
}
