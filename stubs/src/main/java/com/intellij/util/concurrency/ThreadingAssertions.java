// Stand-in for the host IDE's API (not rebuilt): checks of the thread code runs on.
package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access is allowed from the event dispatch thread only");
  }

  public static void assertBackgroundThread() {
    if (SwingUtilities.isEventDispatchThread()) throw new IllegalStateException("Access from the event dispatch thread is not allowed");
  }
}
