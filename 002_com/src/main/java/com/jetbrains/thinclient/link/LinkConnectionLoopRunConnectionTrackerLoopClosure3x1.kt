/*
 * A suspending block that starts a connection for the loop's user to the URI currently held by the
 * URL flow. It also passes the flow itself to the connect call.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection.result.ConnectionEstablished
import com.jetbrains.thinclient.connection2.ConnectionStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** Keeps the established connection running, following the link's later changes. */
internal class LinkConnectionLoopRunConnectionTrackerLoopClosure3x1(
  private val loop: LinkConnectionLoop,
  private val urlFlow: MutableStateFlow<ConnectionInfo>,
  private val result: ConnectionEstablished,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The URI is the flow's value at call time, not at construction.
    ConnectionStarter(loop.userName, urlFlow.value.uri).connect(urlFlow, loop.userName)
  }
}
