/*
 * Packages tree nodes and a navigation request as a suspending function of a coroutine scope,
 * which it ignores, so that it can serve as a coroutine body.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.writeIntentReadAction
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

// Navigates to every model node inside a write-intent read action.
internal class BackendProjectViewPaneBindingNavigateSuspendingClosure3(
    private val modelNodes: List<AbstractTreeNode<*>>,
    private val navigationRequest: RdProjectViewNavigation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        writeIntentReadAction {
            // Nodes are handled in list order, each gets the same focus flag from the request, and
            // an empty list does nothing.
            modelNodes.forEach { node ->
                node.navigate(navigationRequest.requestFocus)
            }
        }
    }
}
