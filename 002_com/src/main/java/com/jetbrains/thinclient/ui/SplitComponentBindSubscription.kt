/*
 * Waits until the host disposes a split component, then drops its cached view and cancels its
 * coroutine scope.
 */
package com.jetbrains.thinclient.ui

import com.intellij.ui.split.SplitComponentId
import com.jetbrains.rd.platform.codeWithMe.rpc.SplitComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

private class SplitComponentBindSubscription(
  private val placeId: String,
  private val modelUid: Int,
  private val viewControl: SplitComponentViewControl,
  private val componentId: SplitComponentViewControl.SplitComponentIdWithPlace,
  private val scope: CoroutineScope,
) {
  suspend fun subscribe() {
    try {
      val api = SplitComponentApi.getInstance()
      api.subscribeOnDispose(SplitComponentId(placeId, modelUid)).await()
    }
    finally {
      // Runs even when the wait throws or is cancelled, so the cached component is still removed.
      viewControl.cache.remove(componentId)
      scope.cancel()
    }
  }
}
