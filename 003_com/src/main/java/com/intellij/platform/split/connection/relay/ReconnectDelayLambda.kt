package com.intellij.platform.split.connection.relay

import kotlinx.coroutines.CoroutineScope

private class ReconnectDelayLambda(val owner: Bootstrap, val delay: Long) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Nothing to wait for when no counters are available.
    Bootstrap.counters() ?: return
    owner.awaitReconnect(delay)
  }
}
