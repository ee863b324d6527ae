// Stand-in for the host IDE's API (not rebuilt): maps that create a missing value from its key.
package com.intellij.util.containers;

import org.jetbrains.annotations.NotNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class FactoryMap {
  private FactoryMap() { }
  public static <K, V> @NotNull Map<K, V> create(@NotNull Function<? super K, ? extends V> computeValue) {
    return new ConcurrentHashMap<K, V>() {
      // A null key throws here; the real factory map accepts one.
      @Override @SuppressWarnings("unchecked") public V get(Object key) { return computeIfAbsent((K)key, computeValue); }
    };
  }
}
