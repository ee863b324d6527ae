// Stand-in for the host IDE's API (not rebuilt): whether this is the Swing thread.
package com.intellij.util.ui;

public final class EDT {
  private EDT() { }
  public static boolean isCurrentThreadEdt() { return javax.swing.SwingUtilities.isEventDispatchThread(); }
}
