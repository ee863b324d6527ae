// Stand-in for the host IDE's API (not rebuilt): thread helpers.
package com.intellij.util;

public final class ConcurrencyUtil {
  private ConcurrencyUtil() { }
  /** Daemon threads named "NAME-N". */
  public static java.util.concurrent.ThreadFactory newNamedThreadFactory(String name) {
    java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();
    return r -> { Thread t = new Thread(r, name + "-" + count.incrementAndGet()); t.setDaemon(true); return t; };
  }
}
