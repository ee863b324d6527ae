/*
 * Guides a tree walk straight to one host node. The walk descends only into the target's ancestors
 * and stops at the target.
 */
package com.jetbrains.thinclient.toolWindow

import com.intellij.ui.tree.TreeVisitor
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/** Finds the node with [id] in a tree of the host's nodes: it follows only the node's ancestors, found with [parentOf]. */
open class GenericTreeVisitor(private val id: Int, private val parentOf: (Int) -> Int?) : TreeVisitor {
  /**
   * Follows parentOf until null. If 7's parent is 3 and 3 has parent 1, which has none, the set
   * for 7 is {3, 1}.
   */
  private val ancestors: Set<Int> by lazy { generateSequence(parentOf(id)) { parentOf(it) }.toSet() }

  /** The host's id of a tree node: the user object of a tree node that holds an id. */
  protected open fun idOf(node: Any?): Int? = when (node) {
    is DefaultMutableTreeNode -> node.userObject as? Int
    is Int -> node
    is com.intellij.ide.util.treeView.AbstractTreeNode<*> -> node.value as? Int
    else -> null
  }

  override fun visit(path: TreePath): TreeVisitor.Action {
    // Path parts without an id, such as a root that holds no id, are passed through.
    val nodeId = idOf(path.lastPathComponent) ?: return TreeVisitor.Action.CONTINUE
    return when {
      nodeId == id -> TreeVisitor.Action.INTERRUPT
      nodeId in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}
