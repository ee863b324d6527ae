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

  /** Shows the registered action group as the component's context menu. */
  public static PopupHandler installPopupMenu(javax.swing.JComponent component, String groupId, String place) {
    PopupHandler handler = new PopupHandler() {
      @Override public void invokePopup(Component comp, int x, int y) {
        if (com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction(groupId) instanceof com.intellij.openapi.actionSystem.ActionGroup group) {
          com.intellij.openapi.actionSystem.ActionManager.getInstance().createActionPopupMenu(place, group).getComponent().show(comp, x, y);
        }
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
