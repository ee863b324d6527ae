// Stand-in for the host IDE's API (not rebuilt): helpers on possibly-null objects.
package com.intellij.util;

import java.util.function.Function;

public final class ObjectUtils {
  private ObjectUtils() {
  }

  public static <T> T notNull(T value, T defaultValue) { return value == null ? defaultValue : value; }

  public static <T, S> S doIfNotNull(T obj, Function<? super T, ? extends S> function) { return obj == null ? null : function.apply(obj); }
}
