// Stand-in for the host IDE's API (not rebuilt): tree helpers.
package com.intellij.util.ui.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {
  }

  /** The node's user object (or the value itself) if it is of the type, else null. */
  public static <T> T getUserObject(Class<T> type, Object value) {
    Object object = value instanceof DefaultMutableTreeNode node ? node.getUserObject() : value;
    return type.isInstance(object) ? type.cast(object) : null;
  }

  public static TreePath getPathFromRoot(TreeNode node) {
    return new TreePath(((DefaultMutableTreeNode)node).getPath());
  }
}
