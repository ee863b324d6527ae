// Stand-in for the host IDE's API (not rebuilt): Swing helpers.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class UIUtil {
  private UIUtil() {
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else SwingUtilities.invokeLater(runnable);
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else {
      try {
        SwingUtilities.invokeAndWait(runnable);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      catch (java.lang.reflect.InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      }
    }
  }
}
