// Stand-in for the host IDE's API (not rebuilt): exception helpers.
package com.intellij.util;

public final class ExceptionUtil {
  private ExceptionUtil() { }
  /** Whether the exception or one of its causes is of the class. */
  public static boolean causedBy(Throwable e, Class<?> klass) {
    for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) if (klass.isInstance(t)) return true;
    return false;
  }
}
