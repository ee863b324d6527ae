/*
 * Coroutine body given to launchOnUi that binds the host's protocol handlers when it runs.
 */
package com.jetbrains.rdserver.filters

import kotlinx.coroutines.CoroutineScope

internal class BackendConsoleFilterHostClosure(private val host: BackendConsoleFilterHost) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.bindWithModel()
    }
}
