package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes the host's session of a client that connected over [IProtocol] (the launcher's stand-in client comes in here). */
class RemoteClientSessionFactory : standin.ClientSessionFactory {
  override fun create(clientId: ClientId, type: ClientType, protocol: IProtocol, lifetime: Lifetime): ClientAppSession =
    RemoteAppSessionImpl(clientId, type, protocol, lifetime).also { s -> com.intellij.openapi.project.ProjectManager.getInstance().openProjects.forEach { RemoteProjectSessionImpl(s, it, com.jetbrains.rd.ide.model.Solution(protocol)) } }
}
