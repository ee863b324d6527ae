// Stand-in for the rd platform (not rebuilt): the host's API for split components; the stand-in host disposes them on request.
package com.jetbrains.rd.platform.codeWithMe.rpc

import com.intellij.ui.split.SplitComponentId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.util.concurrent.ConcurrentHashMap

class SplitComponentApi {
  private val disposals = ConcurrentHashMap<SplitComponentId, CompletableDeferred<Unit>>()

  /** Completes when the host disposes the component. */
  fun subscribeOnDispose(id: SplitComponentId): Deferred<Unit> = disposals.computeIfAbsent(id) { CompletableDeferred() }

  /** The host disposed the component. */
  fun dispose(id: SplitComponentId) {
    disposals.computeIfAbsent(id) { CompletableDeferred() }.complete(Unit)
  }

  companion object {
    private val api = SplitComponentApi()
    @JvmStatic fun getInstance(): SplitComponentApi = api
  }
}
