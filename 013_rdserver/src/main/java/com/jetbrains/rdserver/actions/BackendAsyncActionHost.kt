/*
 * A per-session service holding a client session and its own action converter; getInstance fetches
 * it from the session's services.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Updates actions for a client: runs update sessions on the host and sends their results (see dumpUpdateSessionCaches). */
class BackendAsyncActionHost(val session: ClientAppSession) {
  val converter = BackendActionConverter()

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncActionHost = session.service()
  }
}
