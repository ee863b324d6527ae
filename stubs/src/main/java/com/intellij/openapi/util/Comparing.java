// Stand-in for the host IDE's API (not rebuilt): null-safe comparisons.
package com.intellij.openapi.util;

import java.util.Objects;

public class Comparing {
  public static <T> boolean equal(T a, T b) { return Objects.equals(a, b); }
  public static boolean equal(String a, String b, boolean caseSensitive) { return a == null ? b == null : b != null && (caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b)); }
}
