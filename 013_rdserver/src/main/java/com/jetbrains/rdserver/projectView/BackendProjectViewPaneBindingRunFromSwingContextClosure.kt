/*
 * Adapts a parameterless suspending action so that it takes a coroutine scope; invoke ignores the
 * scope and simply runs the action.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingRunFromSwingContextClosure(
    private val action: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}
