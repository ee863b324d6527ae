package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The per-client host of distributed tests. */
class BackendDistributedTestHost(private val session: ClientAppSession) {
  /** Waits until the protocol events queued so far are handled: they are dispatched on the UI thread, so one pass through its queue. */
  suspend fun syncProtocolEvents() {
    // The block is empty on purpose. Returning from it means the EDT has reached this dispatch, so
    // everything queued on the EDT before it has run.
    withContext(Dispatchers.EDT) { }
  }

  companion object {
    /**
     * One instance per client session, from the session's service container.
     */
    fun getInstance(session: ClientAppSession): BackendDistributedTestHost = session.service()
  }
}
