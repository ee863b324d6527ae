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

  /** Tree keys (the stand-in keeps Swing's own). */
  public static void installActions(javax.swing.JTree tree) {
  }

  /** Finds the path the visitor stops at (INTERRUPT), expands its parent and scrolls to it; null when not found. */
  public static org.jetbrains.concurrency.Promise<TreePath> promiseMakeVisible(javax.swing.JTree tree, com.intellij.ui.tree.TreeVisitor visitor) {
    org.jetbrains.concurrency.AsyncPromise<TreePath> promise = new org.jetbrains.concurrency.AsyncPromise<>();
    Object root = tree.getModel().getRoot();
    TreePath found = root == null ? null : find(tree.getModel(), new TreePath(root), visitor);
    if (found != null) {
      if (found.getParentPath() != null) tree.expandPath(found.getParentPath());
      tree.scrollPathToVisible(found);
    }
    // Resolved before returning, whereas the IDE's promise may resolve later, after this call.
    promise.setResult(found);
    return promise;
  }

  private static TreePath find(javax.swing.tree.TreeModel model, TreePath path, com.intellij.ui.tree.TreeVisitor visitor) {
    com.intellij.ui.tree.TreeVisitor.Action action = visitor.visit(path);
    if (action == com.intellij.ui.tree.TreeVisitor.Action.INTERRUPT) return path;
    // Any other action, SKIP_SIBLINGS included, only skips this node's children, so later siblings
    // are still visited, unlike the IDE's walk.
    if (action != com.intellij.ui.tree.TreeVisitor.Action.CONTINUE) return null;
    Object node = path.getLastPathComponent();
    for (int i = 0; i < model.getChildCount(node); i++) {
      TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)), visitor);
      if (found != null) return found;
    }
    return null;
  }

  public static void selectPath(javax.swing.JTree tree, TreePath path) {
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  public static TreePath getPathFromRoot(TreeNode node) {
    return new TreePath(((DefaultMutableTreeNode)node).getPath());
  }
}
