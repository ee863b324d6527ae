/*
 * Coroutine body that collects the manager's state flow and passes each emitted GrazieLoginState
 * to the listener in emission order.
 */
package com.intellij.grazie.cloud.license

import kotlinx.coroutines.CoroutineScope

internal class GrazieLoginManagerCompanionSubscribeWithStateClosure(private val listener: (GrazieLoginState) -> Unit) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    GrazieLoginManager.state().collect { listener(it) }
  }
}
