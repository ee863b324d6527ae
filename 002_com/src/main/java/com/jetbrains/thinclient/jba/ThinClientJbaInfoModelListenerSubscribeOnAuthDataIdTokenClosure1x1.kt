/*
 * Wraps the listener's ID-token lookup as a suspend function value that returns whatever
 * jbaInfoService.getIdToken() yields when invoked.
 */
package com.jetbrains.thinclient.jba

import kotlinx.coroutines.CoroutineScope

internal class ThinClientJbaInfoModelListenerSubscribeOnAuthDataIdTokenClosure1x1(private val listener: ThinClientJbaInfoModelListener) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return listener.jbaInfoService.getIdToken()
    }
}
