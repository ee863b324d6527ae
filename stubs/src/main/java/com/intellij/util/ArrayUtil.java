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

  /** Whether the object is one of the items. */
  public static boolean contains(Object o, Object... objects) { return java.util.Arrays.asList(objects).contains(o); }
}
