// Stand-in for the host IDE's API (not rebuilt): processors that stop when they return false.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
