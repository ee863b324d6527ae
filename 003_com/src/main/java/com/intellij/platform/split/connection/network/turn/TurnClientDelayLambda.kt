/*
 * Suspends the calling coroutine for the configured connect timeout, unless
 * TurnClient.flowMarkers() returns null.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.client.config.timeout.ConnectTimeouts
import kotlinx.coroutines.delay

internal class TurnClientDelayLambda {
  suspend fun awaitTimeout() {
    // A null result returns immediately, so no wait happens.
    TurnClient.flowMarkers() ?: return
    delay(ConnectTimeouts.connectTimeout.value)
  }
}
