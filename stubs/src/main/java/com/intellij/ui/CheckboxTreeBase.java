// Stand-in for the host IDE's API (not rebuilt): a tree whose nodes have check boxes; checking a node checks its children (and a parent follows its children) as the policy says.
package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CheckboxTreeBase extends JTree {
  public static class CheckPolicy {
    final boolean checkChildrenWithCheckedParent;
    final boolean uncheckChildrenWithUncheckedParent;
    final boolean checkParentWithCheckedChild;
    final boolean uncheckParentWithUncheckedChild;

    public CheckPolicy(boolean checkChildrenWithCheckedParent, boolean uncheckChildrenWithUncheckedParent, boolean checkParentWithCheckedChild,
                       boolean uncheckParentWithUncheckedChild) {
      this.checkChildrenWithCheckedParent = checkChildrenWithCheckedParent;
      this.uncheckChildrenWithUncheckedParent = uncheckChildrenWithUncheckedParent;
      this.checkParentWithCheckedChild = checkParentWithCheckedChild;
      this.uncheckParentWithUncheckedChild = uncheckParentWithUncheckedChild;
    }
  }

  private final CheckPolicy myPolicy;
  private final List<CheckboxTreeListener> myListeners = new CopyOnWriteArrayList<>();

  public CheckboxTreeBase(TreeCellRenderer renderer, CheckedTreeNode root, CheckPolicy policy) {
    super(new DefaultTreeModel(root));
    myPolicy = policy;
    setCellRenderer(renderer);
    setRootVisible(false);
    // A click anywhere on a node's row toggles it here, while the IDE's tree toggles a node only
    // when the click lands on its check box.
    addMouseListener(new MouseAdapter() {
      @Override public void mouseClicked(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path == null || !(path.getLastPathComponent() instanceof CheckedTreeNode node)) return;
        if (e.getClickCount() == 2) onDoubleClick(node);
        else setNodeState(node, !node.isChecked());
      }
    });
  }

  protected void onDoubleClick(CheckedTreeNode node) { }

  public void addCheckboxTreeListener(CheckboxTreeListener listener) { myListeners.add(listener); }

  /** Checks or unchecks the node, then its children and parent as the policy says, and tells the listeners. */
  public void setNodeState(CheckedTreeNode node, boolean checked) {
    myListeners.forEach(l -> l.beforeNodeStateChanged(node));
    node.setChecked(checked);
    if (checked ? myPolicy.checkChildrenWithCheckedParent : myPolicy.uncheckChildrenWithUncheckedParent) setChildren(node, checked);
    TreeNode parent = node.getParent();
    while (parent instanceof CheckedTreeNode p) {
      boolean all = true, any = false;
      for (int i = 0; i < p.getChildCount(); i++) {
        if (p.getChildAt(i) instanceof CheckedTreeNode c) {
          all &= c.isChecked();
          any |= c.isChecked();
        }
      }
      if (any && myPolicy.checkParentWithCheckedChild) p.setChecked(all || p.isChecked());
      if (!all && myPolicy.uncheckParentWithUncheckedChild) p.setChecked(false);
      if (all) p.setChecked(true);
      parent = p.getParent();
    }
    myListeners.forEach(l -> l.nodeStateChanged(node));
    repaint();
  }

  private static void setChildren(CheckedTreeNode node, boolean checked) {
    for (int i = 0; i < node.getChildCount(); i++) {
      if (node.getChildAt(i) instanceof CheckedTreeNode c) {
        c.setChecked(checked);
        setChildren(c, checked);
      }
    }
  }
}
