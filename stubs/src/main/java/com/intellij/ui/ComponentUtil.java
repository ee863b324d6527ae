// Stand-in for the host IDE's API (not rebuilt): component helpers.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Window;

public final class ComponentUtil {
  private ComponentUtil() { }

  /** The component itself when it is a window, else the window it sits in (null when none). */
  public static Window getWindow(Component component) {
    return component == null ? null : component instanceof Window w ? w : javax.swing.SwingUtilities.getWindowAncestor(component);
  }

  /** The component itself or its nearest parent of the type, else null. */
  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }
}
