// Stand-in for the host IDE's API (not rebuilt): told when the selected tab changes or a tab is removed.
package com.intellij.ui.tabs;

public interface TabsListener {
  default void selectionChanged(TabInfo oldSelection, TabInfo newSelection) { }

  default void tabRemoved(TabInfo tabInfo) { }
}
