/*
 * Wraps a host item id as a tree node whose name, file and children are read from the pane model
 * on each access. A node therefore always reflects the host's current items.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/** A node of the client's project view: the host's node [id] (null for the invisible root) as the host describes it. */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val id: Int?) : AbstractTreeNode<Int>(binding.project, id ?: ROOT_ID) {
  /**
   * Null for the root, and for an id the host no longer has.
   */
  val descriptor: RdProjectViewItem? get() = id?.let { binding.model.items[it] }

  /** The file the node stands for, when the client can see it. */
  val virtualFile: VirtualFile? get() = descriptor?.path?.let { LocalFileSystem.getInstance().findFileByPath(it) }

  /**
   * The root, whose id is null, gets the items that have no parent.
   */
  override fun getChildren(): List<ThinClientProjectViewNode> =
    binding.model.items.values.filter { it.parentId == id }.map { ThinClientProjectViewNode(binding, it.id) }

  /**
   * Freshly built node objects for the same item in the same binding are equal, which index
   * lookups in the tree model rely on.
   */
  override fun equals(other: Any?) = other is ThinClientProjectViewNode && other.binding === binding && other.id == id
  override fun hashCode() = id ?: ROOT_ID
  override fun toString() = descriptor?.name ?: ""

  private companion object { const val ROOT_ID = -1 }
}
