// Stand-in for the host IDE's API (not rebuilt): tree helpers.
package com.intellij.util.ui.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {
  }

  public static TreePath getPathFromRoot(TreeNode node) {
    return new TreePath(((DefaultMutableTreeNode)node).getPath());
  }
}
