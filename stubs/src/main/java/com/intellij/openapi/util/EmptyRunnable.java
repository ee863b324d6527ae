// Stand-in for the host IDE's API (not rebuilt): a runnable that does nothing.
package com.intellij.openapi.util;

public final class EmptyRunnable implements Runnable {
  public static final Runnable INSTANCE = new EmptyRunnable();
  public static Runnable getInstance() { return INSTANCE; }
  @Override public void run() { }
}
