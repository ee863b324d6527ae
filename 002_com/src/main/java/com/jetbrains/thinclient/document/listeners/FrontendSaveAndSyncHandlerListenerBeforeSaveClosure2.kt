/*
 * Suspend closure that forwards a save task to the backend as a FrontendSaveSettingsRequest,
 * carrying the task's forceSavingAllSettings flag and the given immediacy flag.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import kotlinx.coroutines.CoroutineScope

internal class FrontendSaveAndSyncHandlerListenerBeforeSaveClosure2(
  private val task: SaveAndSyncHandler.SaveTask,
  private val forceExecuteImmediately: Boolean
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // These are the same guards as the refresh closure: a non-null accountStores or no app session
    // means no request is submitted.
    if (FrontendSaveAllDocumentsListener.accountStores != null) return

    val frontendSession = getFrontendAppSessionOrNull() ?: return
    FrontendAsyncRequestExecutor.getInstance(frontendSession).submitRequest(
      FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately)
    )
  }
}
