package com.intellij.platform.split.connection.state

import kotlinx.coroutines.CoroutineScope

/** Collects the tracker's transition flow for as long as the scope lives. */
internal class SharedFlowCollectLambda(private val tracker: ConnectionStateTracker) {

  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    tracker.transitionFlow.collect(StateCollector(tracker))
  }
}
