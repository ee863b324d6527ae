/*
 * Filters requested connection states: each value is checked against the first value of the
 * tracker's flow by shouldApplyTransition and emitted only if allowed, while rejected values are
 * dropped without an error.
 */
package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Publishes each requested state that is a valid transition from the tracker's current one. */
internal class StateCollector(private val tracker: ConnectionStateTracker) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    if (tracker.shouldApplyTransition(tracker.mutableStateFlow.first(), value)) tracker.mutableStateFlow.emit(value)
  }
}
