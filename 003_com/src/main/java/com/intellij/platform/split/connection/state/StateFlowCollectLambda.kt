package com.intellij.platform.split.connection.state

import kotlinx.coroutines.CoroutineScope

/** Collects the tracker's state flow and forwards each state back to the tracker. */
internal class StateFlowCollectLambda(private val tracker: ConnectionStateTracker) {
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    tracker.mutableStateFlow.collect(StateForwarder(tracker))
  }
}
