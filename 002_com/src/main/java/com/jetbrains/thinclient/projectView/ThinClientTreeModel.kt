/*
 * Presents the host's items of one pane to Swing. Nodes are built on demand from the pane model by
 * parent id, and listeners are told of changes on the UI thread. Callers choose between a full
 * reload from the root and events for single paths, either structural or visual only.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The host's pane nodes as a Swing tree model, under an invisible root. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  /**
   * The invisible root has no id; its children are the items whose parent id is null.
   */
  private val root = ThinClientProjectViewNode(binding, null)

  override fun getRoot(): Any = root
  /**
   * Children are rebuilt on every call, so an index stays valid only while the host's items don't
   * change.
   */
  override fun getChild(parent: Any?, index: Int): Any = (parent as ThinClientProjectViewNode).children[index]
  override fun getChildCount(parent: Any?): Int = (parent as? ThinClientProjectViewNode)?.children?.size ?: 0
  override fun isLeaf(node: Any?): Boolean = getChildCount(node) == 0
  /**
   * indexOf works on freshly built node objects because nodes compare by binding and id.
   */
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = (parent as? ThinClientProjectViewNode)?.children?.indexOf(child) ?: -1
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** Everything changed: the tree reloads from the root. */
  fun invalidate() = runOrInvokeLater { listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) } }

  /** The nodes on [paths] changed: their structure (children) or only their looks. */
  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  /** Runs on the UI thread: at once when already there. */
  fun runOrInvokeLater(action: () -> Unit) {
    val app = ApplicationManager.getApplication()
    // Swing tree listeners expect to run on the dispatch thread, so from any other thread the
    // events are queued.
    if (app.isDispatchThread) action() else app.invokeLater(action)
  }
}
