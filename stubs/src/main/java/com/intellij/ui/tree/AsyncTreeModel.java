// Stand-in for the host IDE's API (not rebuilt): a tree model shown as it is (the stand-in loads nodes at once) that visitors walk.
package com.intellij.ui.tree;

import com.intellij.openapi.Disposable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class AsyncTreeModel implements TreeModel {
  private final TreeModel myModel;

  public AsyncTreeModel(TreeModel model, boolean foreground, Disposable parent) {
    myModel = model;
  }

  /** Walks the paths depth-first; the promise gets the path where the visitor said INTERRUPT, else null. */
  public Promise<TreePath> accept(TreeVisitor visitor, boolean allowLoading) {
    AsyncPromise<TreePath> promise = new AsyncPromise<>();
    Object root = myModel.getRoot();
    // The promise is resolved before it is returned here, while the real model walks in the
    // background and resolves later.
    promise.setResult(root == null ? null : walk(new TreePath(root), visitor));
    return promise;
  }

  private TreePath walk(TreePath path, TreeVisitor visitor) {
    TreeVisitor.Action action = visitor.visit(path);
    if (action == TreeVisitor.Action.INTERRUPT) return path;
    // Here SKIP_SIBLINGS acts like SKIP_CHILDREN, so later siblings are still visited, while the
    // real model skips them.
    if (action != TreeVisitor.Action.CONTINUE) return null;
    Object node = path.getLastPathComponent();
    for (int i = 0; i < myModel.getChildCount(node); i++) {
      TreePath found = walk(path.pathByAddingChild(myModel.getChild(node, i)), visitor);
      if (found != null) return found;
    }
    return null;
  }

  @Override public Object getRoot() { return myModel.getRoot(); }
  @Override public Object getChild(Object parent, int index) { return myModel.getChild(parent, index); }
  @Override public int getChildCount(Object parent) { return myModel.getChildCount(parent); }
  @Override public boolean isLeaf(Object node) { return myModel.isLeaf(node); }
  @Override public void valueForPathChanged(TreePath path, Object newValue) { myModel.valueForPathChanged(path, newValue); }
  @Override public int getIndexOfChild(Object parent, Object child) { return myModel.getIndexOfChild(parent, child); }
  @Override public void addTreeModelListener(TreeModelListener l) { myModel.addTreeModelListener(l); }
  @Override public void removeTreeModelListener(TreeModelListener l) { myModel.removeTreeModelListener(l); }
}
