// Stand-in for the host IDE's API (not rebuilt): opens a context menu on the popup trigger.
package com.intellij.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class PopupHandler extends MouseAdapter {
  public abstract void invokePopup(Component comp, int x, int y);

  @Override public void mousePressed(MouseEvent e) { maybe(e); }

  @Override public void mouseReleased(MouseEvent e) { maybe(e); }

  private void maybe(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }
}
