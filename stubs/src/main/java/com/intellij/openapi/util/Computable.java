// Stand-in for the host IDE's API (not rebuilt): computations.
package com.intellij.openapi.util;

public interface Computable<T> {
  T compute();
}
