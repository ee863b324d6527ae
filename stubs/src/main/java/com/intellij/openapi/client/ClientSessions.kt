// Stand-in for the host IDE's API (not rebuilt): per-client application and project sessions, their service containers and registry.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

enum class ClientType { LOCAL, CONTROLLER, GUEST, FRONTEND;
  val isLocal get() = this == LOCAL
  val isController get() = this == CONTROLLER
  val isGuest get() = this == GUEST
  val isRemote get() = this != LOCAL
}
enum class ClientKind { LOCAL, CONTROLLER, GUEST, OWNER, REMOTE, FRONTEND, ALL;
  fun matches(type: ClientType): Boolean = when (this) {
    LOCAL -> type == ClientType.LOCAL; CONTROLLER -> type == ClientType.CONTROLLER; GUEST -> type == ClientType.GUEST
    OWNER -> type == ClientType.LOCAL || type == ClientType.CONTROLLER; REMOTE -> type != ClientType.LOCAL
    FRONTEND -> type == ClientType.FRONTEND; ALL -> true
  }
}

interface ClientSession : ComponentManager {
  val clientId: ClientId
  val type: ClientType
  val name: String get() = clientId.value
  val isLocal: Boolean get() = type.isLocal
  val isController: Boolean get() = type.isController
  val isGuest: Boolean get() = type.isGuest
  val isRemote: Boolean get() = type.isRemote
  val isOwner: Boolean get() = type == ClientType.LOCAL || type == ClientType.CONTROLLER
}
interface ClientAppSession : ClientSession {
  fun getProjectSession(project: Project): ClientProjectSession?
  val projectSessions: List<ClientProjectSession>
}
interface ClientProjectSession : ClientSession {
  val project: Project
  val appSession: ClientAppSession
}

/** A session's own service container; per-client services are looked up among the application's (or project's) registrations. */
abstract class ClientSessionImpl(final override val clientId: ClientId, final override val type: ClientType, level: String, parent: ComponentManager) :
  standin.ClientSessionContainer(level, parent), ClientSession, ComponentManagerEx {
  override fun toString() = "${javaClass.simpleName}($clientId, $type)"
}
open class ClientAppSessionImpl(clientId: ClientId, type: ClientType, val application: Application = ApplicationManager.getApplication()) :
  ClientSessionImpl(clientId, type, "application", application), ClientAppSession {
  private val sessions = CopyOnWriteArrayList<ClientProjectSession>()
  override fun getProjectSession(project: Project) = sessions.firstOrNull { it.project == project }
  override val projectSessions: List<ClientProjectSession> get() = sessions.toList()
  fun addProjectSession(session: ClientProjectSession) { sessions.add(session) }
  fun removeProjectSession(session: ClientProjectSession) { sessions.remove(session) }
}
open class ClientProjectSessionImpl(clientId: ClientId, type: ClientType, override val project: Project, override val appSession: ClientAppSession) :
  ClientSessionImpl(clientId, type, "project", project), ClientProjectSession

/** The registry of the application's client sessions. */
object ClientSessionsManager {
  /** The local client's session (the host's own user). */
  private val localSession: ClientAppSession by lazy { ClientAppSessionImpl(ClientId.localId, ClientType.LOCAL) }
  private val appSessions by lazy { CopyOnWriteArrayList<ClientAppSession>(listOf(localSession)) }
  @JvmStatic fun registerAppSession(session: ClientAppSession) { appSessions.add(session) }
  @JvmStatic fun unregisterAppSession(session: ClientAppSession) { appSessions.remove(session) }
  @JvmStatic fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { kind.matches(it.type) }
  @JvmStatic fun getAppSession(clientId: ClientId = ClientId.current): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId }
  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    getAppSessions(kind).mapNotNull { it.getProjectSession(project) }
  @JvmStatic fun getProjectSession(project: Project, clientId: ClientId = ClientId.current): ClientProjectSession? =
    getAppSession(clientId)?.getProjectSession(project)
}

object ClientSessionsUtil {
  // the host always has a session for the current client: without a registered one, the local session
  private val localSession by lazy { ClientAppSessionImpl(ClientId.localId, ClientType.LOCAL).also { ClientSessionsManager.registerAppSession(it) } }
  /**
   * The application argument is ignored, so every look-up goes to the one ClientSessionsManager
   * object, whereas the IDE asks that application's own session manager.
   */
  @JvmStatic fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: ClientSessionsManager.getAppSession(ClientId.localId) ?: localSession
  @JvmStatic fun getCurrentSession(project: Project): ClientProjectSession? = ClientSessionsManager.getProjectSession(project, ClientId.current)
  @JvmStatic fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) =
    ClientSessionsManager.getAppSessions(kind).forEach { s -> ClientId.withClientId(s.clientId) { action(s) } }
  suspend fun forEachSessionSuspending(application: Application, kind: ClientKind, action: suspend (ClientAppSession) -> Unit) {
    for (s in ClientSessionsManager.getAppSessions(kind)) action(s)
  }
}
