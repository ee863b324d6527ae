// Stand-in for the host IDE's API (not rebuilt): a supplier.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
