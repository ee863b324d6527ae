// Stand-in for the host IDE's API (not rebuilt): opens a context menu on the popup trigger.
package com.intellij.ui;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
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

  /** Shows the registered action group as the component's context menu (updated and performed in the component's data context). */
  public static PopupHandler installPopupMenu(JComponent component, String groupId, String place) {
    PopupHandler handler = new PopupHandler() {
      @Override
      public void invokePopup(Component comp, int x, int y) {
        if (!(ActionManager.getInstance().getAction(groupId) instanceof ActionGroup group)) return;
        JPopupMenu menu = new JPopupMenu();
        // Each child becomes one flat item, a nested group too; the platform's menu opens nested
        // groups as submenus.
        for (AnAction action : group.getChildren(null)) {
          AnActionEvent event = AnActionEvent.createFromAnAction(action, null, place, DataManager.getInstance().getDataContext(component));
          action.update(event);
          Presentation p = event.getPresentation();
          if (!p.isVisible()) continue;
          JMenuItem item = new JMenuItem(p.getText());
          item.setEnabled(p.isEnabled());
          item.addActionListener(a -> action.actionPerformed(event));
          menu.add(item);
        }
        menu.show(comp, x, y);
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
