// Stand-in for the host IDE's API (not rebuilt): array helpers.
package com.intellij.util;

import java.util.Arrays;

public final class ArrayUtil {
  private ArrayUtil() {
  }

  /** A copy of the array with the element added at its end. */
  public static <T> T[] append(T[] array, T element) {
    T[] result = Arrays.copyOf(array, array.length + 1);
    result[array.length] = element;
    return result;
  }
  public static <T> boolean contains(T o, T... objects) { return find(objects, o) >= 0; }
  public static <T> int find(T[] src, T obj) {
    for (int i = 0; i < src.length; i++) if (java.util.Objects.equals(src[i], obj)) return i;
    return -1;
  }

  public static String[] toStringArray(java.util.Collection<String> collection) { return collection == null ? new String[0] : collection.toArray(new String[0]); }
}
