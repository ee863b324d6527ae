package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import kotlinx.coroutines.CoroutineScope

// Notifies listeners that the selected model node of the binding changed.
internal class BackendProjectViewPaneBindingSelectSuspendingClosure6(
    private val binding: BackendProjectViewPaneBinding,
    private val modelNode: AbstractTreeNode<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.publisher().onModelSelectionChanged(binding, modelNode)
    }
}
