// Stand-in for the host IDE's API (not rebuilt): a predicate.
package com.intellij.util;

@FunctionalInterface
public interface BooleanFunction<S> {
  boolean fun(S s);
}
