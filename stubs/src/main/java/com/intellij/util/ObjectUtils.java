// Stand-in for the host IDE's API (not rebuilt): object helpers.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() { }
  public static <T> T tryCast(Object obj, Class<T> clazz) { return clazz.isInstance(obj) ? clazz.cast(obj) : null; }
}
