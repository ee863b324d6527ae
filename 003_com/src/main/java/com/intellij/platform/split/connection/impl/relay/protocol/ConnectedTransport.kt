/*
 * Wraps a Connection and derives readiness from its channel handle and its observable state.
 */
package com.intellij.platform.split.connection.impl.relay.protocol

import com.intellij.platform.split.connection.creator.Connection
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.property.ObservableProperty

/** A transport that connected; it is ready once its frame layer is attached and it is still connected. */
class ConnectedTransport(val connection: Connection) {
  /**
   * Both must hold: a frame layer attached to a transport that has since closed, failed or been
   * declined is not ready.
   */
  fun isReady(): Boolean = connection.channelHandle.isAttached && ObservableProperty.isConnected(connection.connected)

  companion object {
    // ConnectingState is the value ObservableProperty.isConnected tests for; every other state
    // gives false.
    fun isConnectedState(state: ConnectionCounter): Boolean = state == ConnectingState
  }
}
