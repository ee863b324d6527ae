// Stand-in for the host IDE's API (not rebuilt): computations.
package com.intellij.openapi.util;

public interface ThrowableComputable<T, E extends Throwable> {
  T compute() throws E;
}
