// Stand-in for the host IDE's API (not rebuilt): the stack of open popups that take keys and clicks first.
package com.intellij.openapi.ui.popup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();
  private final List<JBPopup> myStack = new CopyOnWriteArrayList<>();

  public static StackingPopupDispatcher getInstance() { return INSTANCE; }

  /**
   * Only listed; the IDE's dispatcher routes keys to the top popup.
   */
  public void onPopupShown(JBPopup popup) { myStack.add(popup); }
  public void onPopupHidden(JBPopup popup) { myStack.remove(popup); }
}
