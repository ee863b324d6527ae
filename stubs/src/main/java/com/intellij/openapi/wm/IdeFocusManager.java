// Stand-in for the host IDE's API (not rebuilt): the focus manager, over AWT's keyboard focus manager.
package com.intellij.openapi.wm;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

public class IdeFocusManager {
  private static final IdeFocusManager GLOBAL = new IdeFocusManager();
  private volatile Window myLastFocusedWindow;

  public static IdeFocusManager getGlobalInstance() { return GLOBAL; }

  public Component getFocusOwner() { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); }

  /** The window focused now, else the last one that was. */
  public Window getLastFocusedIdeWindow() {
    Window focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    if (focused != null) myLastFocusedWindow = focused;
    return myLastFocusedWindow;
  }

  /** Moves the focus to the focused window's most recent focus owner (or the window). */
  public void requestDefaultFocus(boolean forced) {
    // The forced flag is ignored here, and nothing is returned; the platform's requestDefaultFocus
    // returns an ActionCallback.
    Window window = getLastFocusedIdeWindow();
    if (window == null) return;
    Component c = window.getMostRecentFocusOwner();
    (c != null ? c : window).requestFocus();
  }
}
