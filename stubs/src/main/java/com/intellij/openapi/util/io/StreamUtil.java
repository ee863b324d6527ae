// Stand-in for the host IDE's API (not rebuilt): stream helpers.
package com.intellij.openapi.util.io;

public final class StreamUtil {
  private StreamUtil() { }
  public static String readText(java.io.Reader reader) throws java.io.IOException {
    StringBuilder sb = new StringBuilder(); char[] buf = new char[8192]; int n;
    while ((n = reader.read(buf)) > 0) sb.append(buf, 0, n);
    return sb.toString();
  }
}
