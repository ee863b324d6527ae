// Stand-in for the host IDE's API (not rebuilt): conditions for filtering collections.
package com.intellij.util.containers;

public final class FilteringIterator {
  private FilteringIterator() { }
  /** Takes the items that are instances of the class. */
  public static <T> com.intellij.openapi.util.Condition<T> instanceOf(Class<?> aClass) { return aClass::isInstance; }
}
