/*
 * Captures a node-changed event's binding, node, leaf flag and children so the event can be passed
 * around as a suspending no-argument function and run later.
 */
package com.jetbrains.rdserver.projectView

/**
 * Runs treeNodesChanged logic directly on the binding.
 */
internal class BackendProjectViewPaneBindingTreeNodesChangedClosure(private val binding: BackendProjectViewPaneBinding,
                                                                    private val node: Any,
                                                                    private val isLeaf: Boolean,
                                                                    private val children: List<BackendProjectViewPaneBinding.ChildInfo>) : suspend () -> Unit {
  override suspend fun invoke() {
    // Forwards the values fixed at construction, unchanged and in the same order, to the binding.
    binding.treeNodesChangedBackground(node, isLeaf, children)
  }
}
