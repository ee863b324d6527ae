/*
 * Creates a client's app session for a protocol that is already connected by delegating to
 * HostSessionConnector.openSession, so sessions for every open project start too.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes the host's session of a client that connected over [IProtocol] (the launcher's stand-in client comes in here). */
class RemoteClientSessionFactory : standin.ClientSessionFactory {
  override fun create(clientId: ClientId, type: ClientType, protocol: IProtocol, lifetime: Lifetime): ClientAppSession =
    com.jetbrains.rdserver.clientsession.HostSessionConnector.getInstance().openSession(clientId, type, protocol, lifetime)
}
