// Stand-in for the host IDE's API (not rebuilt): common empty arrays.
package com.intellij.util;

public final class ArrayUtilRt {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  private ArrayUtilRt() { }

  /**
   * A null collection throws here, unlike the real helper.
   */
  public static String[] toStringArray(java.util.Collection<String> collection) { return collection.toArray(new String[0]); }
}
