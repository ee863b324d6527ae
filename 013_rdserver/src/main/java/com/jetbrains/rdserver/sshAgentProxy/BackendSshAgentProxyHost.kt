/*
 * Starts, on demand, one agent forwarder per client session, which answers requests on a local
 * endpoint by asking the client's agent over the protocol. The forwarder is kept in a field, so
 * every later start call returns the same key without reading the model again.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.getSshAgentProxyModel
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.protocol

/** A client's forwarded SSH agent on the host: an agent socket whose requests the client's agent answers. */
class BackendSshAgentProxyHost(private val session: ClientAppSession) {
  @Volatile private var forwarder: SshAgentForwarder? = null

  /** Starts forwarding when the client forwards its agent; returns the socket's path (SSH_AUTH_SOCK for processes on the host), or null. */
  suspend fun start(): String? {
    forwarder?.let { return it.ipcKey }
    val model = session.protocol.getSshAgentProxyModel()
    if (!model.enabled.value) return null
    // Nesting the forwarder's lifetime in the session's ends it with the session; a session that
    // is not a RemoteAppSessionImpl fails this cast.
    val lifetime = (session as RemoteAppSessionImpl).lifetime.createNested()
    return SshAgentForwarder(lifetime, ModelAgentConnection(model), null).also { forwarder = it; it.start() }.ipcKey
  }

  /** The client's agent, asked over the protocol. */
  private class ModelAgentConnection(private val model: SshAgentProxyModel) : SshAgentConnection {
    /**
     * sync blocks the calling thread until the client answers.
     */
    override fun requestIdentities(arg: RequestIdentitiesArg) = model.requestIdentities.sync(arg)
    override fun sign(arg: SignRequestArg) = model.signRequest.sync(arg)
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendSshAgentProxyHost = session.service()
  }
}
