// Stand-in for the host IDE's API (not rebuilt): a function.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
