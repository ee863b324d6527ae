package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

/** Hands every emitted connection state over to the tracker. */
internal class StateForwarder
  (private val tracker: ConnectionStateTracker) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    tracker.onStateChanged(value)
  }
}
