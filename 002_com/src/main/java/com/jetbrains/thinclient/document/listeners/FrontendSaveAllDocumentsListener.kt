/*
 * Forwards a local save-all to the host as an asynchronous request. Nothing is sent while
 * accountStores is set or when there is no frontend session.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.openapi.fileEditor.FileDocumentManagerListener
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveAllRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

/** Asks the host to save all documents when the client saves all of its documents. */
class FrontendSaveAllDocumentsListener : FileDocumentManagerListener {
  override fun beforeAllDocumentsSaving() {
    // Any non-null value stops the forwarding; the value itself is never read.
    if (accountStores != null) return

    // Without a frontend session there is no executor to submit to, so the method returns quietly.
    val frontendSession = getFrontendAppSessionOrNull() ?: return
    FrontendAsyncRequestExecutor.getInstance(frontendSession).submitRequest(FrontendSaveAllRequest())
  }

  companion object {
    /** While set, the save and refresh requests are not forwarded. */
    @Volatile @JvmStatic var accountStores: Any? = null
  }
}
