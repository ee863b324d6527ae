/*
 * Holds a node-removed event's binding, node, leaf flag and children as a suspending no-argument
 * function, so the removal can be queued and handled later from a coroutine.
 */
package com.jetbrains.rdserver.projectView

/**
 * Runs treeNodesRemoved logic directly on the binding.
 */
internal class BackendProjectViewPaneBindingTreeNodesRemovedClosure(private val binding: BackendProjectViewPaneBinding,
                                                                    private val node: Any,
                                                                    private val isLeaf: Boolean,
                                                                    private val children: List<BackendProjectViewPaneBinding.ChildInfo>) : suspend () -> Unit {
  override suspend fun invoke() {
    // Forwards the values fixed at construction, unchanged and in the same order, to the binding.
    binding.treeNodesRemovedBackground(node, isLeaf, children)
  }
}
