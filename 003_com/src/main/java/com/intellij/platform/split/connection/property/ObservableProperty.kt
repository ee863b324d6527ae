/*
 * Starts handshaking. Only handshaking and ConnectingState count as running, and isConnected holds
 * only for ConnectingState.
 */
package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.reactive.Property

/** The observable wire state of a transport; once closed, failed or declined it stays so. */
class ObservableProperty : Property<ConnectionCounter>(HandshakingState) {
  fun setFailure(failure: Active) = set(failure)

  /** Sets [state] unless the transport has already ended; tells whether it was set. */
  fun trySetValue(state: ConnectionCounter): Boolean = synchronized(this) {
    // The lock makes the check and the set one step among concurrent calls. For example, after
    // ClosedState, trySetValue(ConnectingState) returns false and leaves the value unchanged.
    if (!isRunning(this)) return false
    set(state)
    true
  }

  companion object {
    @JvmStatic
    fun isRunning(property: ObservableProperty): Boolean = property.value.let { it == HandshakingState || it == ConnectingState }

    @JvmStatic
    fun isConnected(property: ObservableProperty): Boolean = property.value == ConnectingState
  }
}
