/*
 * Wraps a suspend block that never returns normally; invoking the wrapper with a scope runs the
 * block with that scope as receiver.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

private class ScopedSuspendBlock(val block: suspend CoroutineScope.() -> Nothing) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing = block.invoke(scope)
}
