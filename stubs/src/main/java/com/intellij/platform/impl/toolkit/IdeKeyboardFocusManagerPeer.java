// Stand-in for the host IDE's remote toolkit (not rebuilt): the keyboard focus peer: the focused window, and focus moved between components by focus events.
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;

public class IdeKeyboardFocusManagerPeer {
  private volatile Window myFocusedWindow;

  public void setCurrentFocusedWindow(Window window) { myFocusedWindow = window; }

  /** Sends focus-lost to the current owner and focus-gained to [lightweightChild] of [window]. */
  public static boolean deliverFocus(Component current, Component lightweightChild, Window window, boolean temporary,
                                     boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) {
    if (lightweightChild == null || !lightweightChild.isFocusable()) return false;
    if (current != null && current != lightweightChild)
      current.dispatchEvent(new FocusEvent(current, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause));
    lightweightChild.dispatchEvent(new FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, current, cause));
    return true;
  }
}
