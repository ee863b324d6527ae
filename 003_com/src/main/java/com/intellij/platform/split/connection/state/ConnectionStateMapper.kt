package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.property.Active
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.property.Finished
import com.intellij.platform.split.connection.property.HandshakingState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import org.jetbrains.annotations.ApiStatus

/** Maps a wire-level state to the matching [ConnectionStateKind]. */
@ApiStatus.Internal
fun ConnectionCounter.toConnectionState(): ConnectionStateKind = when (this) {
  is HandshakingState -> ConnectionStateKind.NotConnected
  is ConnectingState -> ConnectionStateKind.Connected
  is ClosedState -> ConnectionStateKind.Closed
  is Active -> ConnectionStateKind.Faulted(fault)
  is Finished -> ConnectionStateKind.Declined(reason)
}
