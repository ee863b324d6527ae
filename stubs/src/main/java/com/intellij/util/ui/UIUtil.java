// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Color;

public final class UIUtil {
  private UIUtil() {
  }

  public static Color getListBackground() {
    Color c = UIManager.getColor("List.background");
    return c != null ? c : Color.WHITE;
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else SwingUtilities.invokeLater(runnable);
  }
}
