// Stand-in for the host IDE's API (not rebuilt): a context menu of actions.
package com.intellij.openapi.actionSystem;

import javax.swing.JPopupMenu;

public interface ActionPopupMenu {
  JPopupMenu getComponent();
}
