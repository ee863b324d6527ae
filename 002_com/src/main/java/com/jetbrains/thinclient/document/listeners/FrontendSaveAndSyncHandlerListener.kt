/*
 * Turns the local save and refresh callbacks into coroutines launched in the given scope, so each
 * callback returns at once and the forwarding runs later.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Forwards the client's save and refresh requests to the host. */
class FrontendSaveAndSyncHandlerListener(private val coroutineScope: CoroutineScope) : SaveAndSyncHandlerListener {
  override fun beforeRefresh() {
    coroutineScope.launch(block = FrontendSaveAndSyncHandlerListenerBeforeRefreshClosure2())
  }

  override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    // The save task and the immediate flag are captured by the launched block.
    coroutineScope.launch(block = FrontendSaveAndSyncHandlerListenerBeforeSaveClosure2(task, forceExecuteImmediately))
  }
}
