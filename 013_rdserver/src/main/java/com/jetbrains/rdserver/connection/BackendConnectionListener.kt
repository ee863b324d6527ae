/*
 * Keeps BackendConnectionManager in step with remote client sessions. When a session's protocol
 * extensions are created, the listener wraps the protocol in a connection whose state flow stays
 * Connected until the session lifetime ends. It registers that connection under the client id and
 * unregisters it on termination.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.ClientConnectionState
import com.intellij.platform.split.connection.client.TerminatedConnectionState
import com.intellij.platform.split.connection.client.remote.RemoteClientConnection
import com.intellij.platform.split.connection.client.remote.RemoteClientInfo
import com.intellij.platform.split.connection.client.transport.channel.TransportChannel
import com.jetbrains.codeWithMe.auth.AuthenticatedUser
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Registers each remote client whose session starts with [BackendConnectionManager], with the connection its protocol runs over
 * (a client tells no installation of its own here: its id stands for it); unregisters it when the session ends.
 */
class BackendConnectionListener : PerClientProtocolExtListener {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession) {
    // Non-remote sessions are never registered.
    if (!session.isRemote) return
    val manager = service<BackendConnectionManager>()
    // The client id's value doubles as the installation id, so anonymized install ids are hashes
    // of client ids.
    manager.register(session.clientId, ProtocolClientConnection(lifetime, session.protocol), session.clientId.value)
    // Unregistering is tied to the same lifetime that moves the connection's state to terminated.
    lifetime.onTermination { manager.unregister(session.clientId) }
  }
}

/** A remote client's connection over [protocol] (a direct socket wire): connected until [lifetime] ends; its user is the one it signed in as. */
private class ProtocolClientConnection(lifetime: Lifetime, private val protocol: IProtocol) : RemoteClientConnection {
  /**
   * Starts as Connected, and collectors of the flow see it replaced once when the lifetime ends.
   */
  private val state = MutableStateFlow(ClientConnectionState(ConnectionStateKind.Connected))
  /**
   * Each connection has its own anonymous channel, which does not override equals, so lookups by
   * channel match only this instance.
   */
  private val transport = object : TransportChannel {
    override fun transportType() = TransportType.Socket
    override fun toString() = "${transportType()} transport"
  }

  init {
    lifetime.onTermination { state.value = TerminatedConnectionState(0, null) }
  }

  override fun state(): StateFlow<ClientConnectionState> = state
  override fun transportChannel(): TransportChannel = transport
  /**
   * Read on each call from the current sign-in data; a client that has not signed in gives info
   * with a null user.
   */
  override fun remoteClientInfo() = RemoteClientInfo(protocol.jbaInfoModel.jbaAuthData.value?.jbaUser?.let { AuthenticatedUser(it.id, it.loginName) })
}
