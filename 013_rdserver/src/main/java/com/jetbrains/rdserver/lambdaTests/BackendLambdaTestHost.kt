/*
 * Per-session host for lambda tests; its sync method waits for the EDT, and a system property
 * gates whether the feature is on.
 */
package com.jetbrains.rdserver.lambdaTests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The per-client host of lambda tests; enabled by the system property `rdct.lambdaTests`. */
class BackendLambdaTestHost(private val session: ClientAppSession) {
  /** Waits until the protocol events queued so far are handled: they are dispatched on the UI thread, so one pass through its queue. */
  suspend fun syncProtocolEvents() {
    // The empty block is the point: it returns once the EDT has processed everything queued before
    // this dispatch.
    withContext(Dispatchers.EDT) { }
  }

  companion object {
    /**
     * True only when the property's value is "true", in any letter case. A missing property counts
     * as false.
     */
    fun isEnabled(): Boolean = java.lang.Boolean.getBoolean("rdct.lambdaTests")
    fun isDisabled(): Boolean = !isEnabled()
    /**
     * One instance per client session.
     */
    fun getInstance(session: ClientAppSession): BackendLambdaTestHost = session.service()
  }
}
