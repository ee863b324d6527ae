/*
 * Runs once for each client project session and ignores non-guests. The first guest starts the
 * project's shared session, which needs a lobby config loaded on the calling thread, a new random
 * session id, a join link and a telemetry endpoint. Every guest then gets its per-session
 * lifecycle service, which reports the connect at once and the disconnect when the session's
 * lifetime ends.
 */
package com.intellij.cwm.lifecycle

import com.intellij.cwm.connection.ActionState
import com.intellij.cwm.connection.LobbyConfigLoader
import com.intellij.cwm.core.host.join.HostJoinLinkData
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.PerClientProjectProtocolExtListener
import kotlinx.coroutines.runBlocking
import java.net.URI
import java.util.UUID

/**
 * A guest's session on a project starts: the project's shared session starts with its first guest (its join link is the project's
 * direct link once the host listens, else the lobby's; its telemetry goes to the lobby in force), then [GuestLifecycleService]
 * reports the guest connected, and disconnected when the session ends.
 */
internal class GuestSessionListener : PerClientProjectProtocolExtListener {
  override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession) {
    if (!session.isGuest) return
    val links = BackendJoinLinkManager.getInstance(session.project)
    // The session id is set only here, so only the first guest starts a session; later guests
    // reuse it.
    if (links.currentSessionId == null) {
      // Lobby configurations other than Public and Enterprise mean no lobby, which leaves no lobby
      // link and no telemetry.
      val lobby = when (val config = runBlocking { LobbyConfigLoader(service<CodeWithMeSystemSettings>()).load() }) {
        is LobbyServerConfiguration.Public -> config.url.serverURL.toURI()
        is LobbyServerConfiguration.Enterprise -> config.url.serverURL.toURI()
        else -> null
      }
      val sessionId = UUID.randomUUID().toString()
      val joinLink = ActionState.getInstance(session.project).urlFuture().toCompletableFuture().getNow(null) ?: lobby?.let { URI("$it/$sessionId") }
      // Telemetry goes to <lobby>/telemetry, and only when a lobby exists; with neither a direct
      // URL nor a lobby, the session starts with no link data.
      links.sessionStarted(sessionId, joinLink?.let { HostJoinLinkData(it, sessionId, lobby?.let { URI("$it/telemetry") }) })
    }
    // The !! requires the service to be registered for client sessions; without it the listener
    // throws here.
    val guest = session.getService(GuestLifecycleService::class.java)!!
    guest.connect()
    lifetime.onTermination {
      // A failed disconnect report is logged instead of thrown, so the rest of the termination
      // still runs.
      try { guest.onDisconnect() } catch (e: Throwable) { LOG.warn("Guest ${session.clientId} disconnect not reported", e) }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(GuestSessionListener::class.java)
  }
}
