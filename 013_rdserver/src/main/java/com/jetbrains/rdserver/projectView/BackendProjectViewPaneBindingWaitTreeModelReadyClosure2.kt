package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

/**
 * Completes immediately without doing any work.
 */
internal class BackendProjectViewPaneBindingWaitTreeModelReadyClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {}
}
