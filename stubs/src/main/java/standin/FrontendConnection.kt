// Stand-in host machinery (not rebuilt): the client's side of a connection to a host: a frontend session whose protocol is up.
package standin

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.bindProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.protocol.ProtocolExtListener

object FrontendConnection {
  private val LOG = Logger.getInstance(FrontendConnection::class.java)

  /** Registers a frontend session (on [protocol] when given) for [lifetime] and tells the client-session and protocol-extension listeners. */
  fun open(lifetime: Lifetime, protocol: IProtocol? = null): ClientAppSession {
    val session = ClientAppSessionImpl(ClientId("frontend"), ClientType.FRONTEND)
    protocol?.let { session.bindProtocol(it) }
    ClientSessionsManager.registerAppSession(session)
    lifetime.onTermination { ClientSessionsManager.unregisterAppSession(session) }
    for (listener in ClientSessionListener.EP_NAME.extensionList) {
      try { listener.appSessionInitialized(lifetime, session) } catch (e: Throwable) { LOG.error("${listener.javaClass.name} failed for $session", e) }
    }
    ProtocolExtListener.sessionStarted(lifetime, session)
    return session
  }
}
