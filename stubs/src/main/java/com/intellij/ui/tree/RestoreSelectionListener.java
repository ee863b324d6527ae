// Stand-in for the host IDE's API (not rebuilt): when the selected node goes away, selects its parent instead.
package com.intellij.ui.tree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    TreePath old = event.getOldLeadSelectionPath();
    if (!(event.getSource() instanceof JTree tree) || old == null || tree.getSelectionCount() > 0) return;
    TreePath parent = old.getParentPath();
    if (parent != null && parent.getParentPath() != null) tree.setSelectionPath(parent);
  }
}
