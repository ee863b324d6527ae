// Stand-in for the host IDE's API (not rebuilt): a list that can show its cut-off items in full on hover.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
  private boolean myExpandableItemsEnabled = true;

  public JBList() {
  }

  public JBList(ListModel<E> model) {
    super(model);
  }

  /**
   * The flag is only stored here, while the IDE's list shows cut-off items in full on hover.
   */
  public void setExpandableItemsEnabled(boolean enabled) {
    myExpandableItemsEnabled = enabled;
  }

  public boolean isExpandableItemsEnabled() {
    return myExpandableItemsEnabled;
  }
}
