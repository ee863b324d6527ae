/*
 * Coroutine body that collects the manager's state flow and calls the no-argument listener on
 * every emission, discarding the emitted value.
 */
package com.intellij.grazie.cloud.license

import kotlinx.coroutines.CoroutineScope

internal class GrazieLoginManagerCompanionSubscribeClosure(private val listener: () -> Unit) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    GrazieLoginManager.state().collect { listener() }
  }
}
