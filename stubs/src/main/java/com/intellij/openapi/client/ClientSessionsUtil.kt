// Stand-in for the host IDE's API (not rebuilt): client sessions (here the local one of the current client id).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

class ClientAppSession(val clientId: ClientId)

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession = ClientAppSession(ClientId.currentOrNull ?: ClientId.localId)
}
