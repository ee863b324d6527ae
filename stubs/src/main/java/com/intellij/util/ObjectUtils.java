// Stand-in for the host IDE's API (not rebuilt): object helpers.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() { }
  public static <T> T tryCast(Object obj, Class<T> clazz) { return clazz.isInstance(obj) ? clazz.cast(obj) : null; }

  public static <T> T notNull(T value, T defaultValue) { return value == null ? defaultValue : value; }

  public static <T, S> S doIfNotNull(T obj, java.util.function.Function<? super T, ? extends S> function) { return obj == null ? null : function.apply(obj); }
}
