package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** What a client had selected in its project view when it ran an action: node ids of one project view binding. */
class BackendProjectViewSelection(private val binding: BackendProjectViewPaneBinding, val nodeIds: List<Int>) {
  /** The selected nodes still known (empty when the selection was made in another client's view). */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    if (binding.session != session) emptyList() else nodeIds.mapNotNull { binding.nodeOf(it) as? AbstractTreeNode<*> }
}
