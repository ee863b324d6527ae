// Stand-in for the host IDE's API (not rebuilt): path string helpers.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() {
  }

  /** The last name of a path (either separator). */
  public static String getFileName(String path) {
    String p = path.replace('\\', '/');
    while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
    return p.substring(p.lastIndexOf('/') + 1);
  }
}
