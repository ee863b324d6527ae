/*
 * Suspend closure that asks the backend to refresh by submitting a FrontendRefreshRequest to the
 * frontend session's async request executor.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.CoroutineScope

internal class FrontendSaveAndSyncHandlerListenerBeforeRefreshClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A non-null accountStores skips the refresh, and a missing app session also returns without
    // sending anything.
    if (FrontendSaveAllDocumentsListener.accountStores != null) return

    val frontendSession = getFrontendAppSessionOrNull() ?: return
    FrontendAsyncRequestExecutor.getInstance(frontendSession).submitRequest(FrontendRefreshRequest())
  }
}
