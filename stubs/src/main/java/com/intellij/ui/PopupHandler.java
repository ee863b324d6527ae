// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.ide.DataManager;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Shows the registered action group as the component's context menu (updated and performed in the component's data context). */
public final class PopupHandler {
  private PopupHandler() {
  }

  public static MouseAdapter installPopupMenu(JComponent component, String groupId, String place) {
    MouseAdapter handler = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) { if (e.isPopupTrigger()) show(e); }

      @Override
      public void mouseReleased(MouseEvent e) { if (e.isPopupTrigger()) show(e); }

      private void show(MouseEvent e) {
        if (!(ActionManager.getInstance().getAction(groupId) instanceof ActionGroup group)) return;
        JPopupMenu menu = new JPopupMenu();
        for (AnAction action : group.getChildren(null)) {
          AnActionEvent event = AnActionEvent.createFromAnAction(action, e, place, DataManager.getInstance().getDataContext(component));
          action.update(event);
          Presentation p = event.getPresentation();
          if (!p.isVisible()) continue;
          JMenuItem item = new JMenuItem(p.getText());
          item.setEnabled(p.isEnabled());
          item.addActionListener(a -> action.actionPerformed(event));
          menu.add(item);
        }
        menu.show(component, e.getX(), e.getY());
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
