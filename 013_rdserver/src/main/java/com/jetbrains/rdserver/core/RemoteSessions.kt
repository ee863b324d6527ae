/*
 * Defines the host's sessions for a remote client: an app session bound to its protocol and
 * lifetime, and one project session per project tied to the same lifetime. Both register
 * themselves on construction and clean up and dispose on termination. They then notify the
 * per-client extension listeners. Project sessions can also preload the services whose constructor
 * takes a client project session.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

/** Told about the stages of a remote client's project session. */
interface RemoteClientSessionListener {
  /**
   * Both callbacks do nothing by default, so a listener overrides only the stage it needs.
   */
  fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {}
  fun projectSessionInitialized(lifetime: Lifetime, session: RemoteProjectSessionImpl) {}
}

/** The application-level session of a remote client: its protocol lives as long as [lifetime]. */
open class RemoteAppSessionImpl(clientId: ClientId, type: ClientType, val protocol: IProtocol, val lifetime: Lifetime) :
  ClientAppSessionImpl(clientId, type) {
  init {
    // Registration comes before the listener notification below, so listeners are told about a
    // session that is already registered.
    ClientSessionsManager.registerAppSession(this)
    // On termination the session is unregistered before it is disposed.
    lifetime.onTermination { ClientSessionsManager.unregisterAppSession(this); dispose() }
    com.jetbrains.rdserver.protocol.PerClientProtocolExtListener.sessionStarted(lifetime, this)
  }
}

private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(RemoteProjectSessionImpl::class.java)

/** A remote client's session on one project; [solution] is the project's protocol model. */
open class RemoteProjectSessionImpl(val remoteAppSession: RemoteAppSessionImpl, project: Project, val solution: Solution) :
  ClientProjectSessionImpl(remoteAppSession.clientId, remoteAppSession.type, project, remoteAppSession) {
  init {
    remoteAppSession.addProjectSession(this)
    // Project sessions end with the app session's lifetime, not with a nested lifetime the caller
    // may hold.
    remoteAppSession.lifetime.onTermination { remoteAppSession.removeProjectSession(this); dispose() }
    com.jetbrains.rdserver.protocol.PerClientProjectProtocolExtListener.sessionStarted(remoteAppSession.lifetime, this)
  }

  /** Creates the per-client project services (those constructed on a project session) before the client uses them. */
  suspend fun preloadServices(scope: CoroutineScope) {
    for (decl in standin.PluginRegistry.get().services("project")) {
      // Classes load without initialization, and one that cannot be found or loaded is skipped.
      val impl = runCatching { Class.forName(decl.impl(), false, javaClass.classLoader) }.getOrNull() ?: continue
      // Only services with a constructor taking a ClientProjectSession or a subtype are preloaded:
      // one taking (ClientProjectSession) is, one taking only (Project) is not.
      if (impl.declaredConstructors.none { c -> c.parameterTypes.any { ClientProjectSession::class.java.isAssignableFrom(it) } }) continue
      // The service is requested under its declared interface when there is one, otherwise under
      // its implementation class.
      val key = decl.iface()?.let { Class.forName(it, false, javaClass.classLoader) } ?: impl
      // a service that fails to start is logged; the others still start
      try { getService(key) } catch (e: Throwable) { LOG.error("Cannot preload ${decl.impl()} for $this", e) }
    }
  }
}

/**
 * Both casts throw ClassCastException for sessions of other classes, so use them only on remote
 * sessions.
 */
val ClientAppSession.protocol: IProtocol get() = (this as RemoteAppSessionImpl).protocol
val ClientProjectSession.protocolModel: Solution get() = (this as RemoteProjectSessionImpl).solution
