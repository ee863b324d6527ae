/*
 * Tracks one guest client session's connect and disconnect, reporting each to statistics logging
 * and to a telemetry client taken from the host join link data. connect captures the session id,
 * connection, transport channel and telemetry client into fields, then on a background IO
 * coroutine logs a connected event and reports the connection. onDisconnect reads those same
 * fields, so connect must run first: without it, connection!! throws and a null session id stops
 * all reporting. Reporting runs in coroutines launched on the injected scope, and each reporting
 * step catches Throwable and logs a warning, so a failed report never reaches the caller.
 */
package com.intellij.cwm.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.core.host.connection.HostConnectionService
import com.intellij.cwm.core.host.join.HostJoinLinkData
import com.intellij.cwm.core.telemetry.TelemetryClient
import com.intellij.cwm.core.telemetry.UserMonikers
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.ClientConnection
import com.intellij.platform.split.connection.client.TerminatedConnectionState
import com.intellij.platform.split.connection.client.remote.RemoteClientConnection
import com.intellij.platform.split.connection.client.transport.channel.TransportChannel
import com.jetbrains.codeWithMe.auth.AuthenticatedUser
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.BackendConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds per-guest state for one ClientProjectSession; every coroutine it starts runs in the given
 * coroutineScope.
 */
class GuestLifecycleService(
  private val clientSession: ClientProjectSession,
  private val coroutineScope: CoroutineScope,
) : LifetimedService() {

  private var connection: ClientConnection? = null
  private var clientTransport: TransportChannel? = null
  private var currentSessionId: String? = null

  private var frontendClient: TelemetryClient? = null

  /**
   * Set once at construction and reset when the connect coroutine starts, so the disconnect
   * duration is measured from that coroutine's start, or from construction if connect never ran.
   */
  private var connectedAt: Long = System.currentTimeMillis()

  fun getClientTransport(): TransportChannel? = clientTransport

  /**
   * Replaces the transport that logGuestConnected and notifyDisconnected read later, so a null set
   * here makes both skip their report.
   */
  fun setClientTransport(value: TransportChannel?) {
    clientTransport = value
  }

  fun connect() {
    val transportManager = HostConnectionService.getInstance(clientSession.project).connectionManager()

    // The backend connection is looked up by this session's client id, the same key
    // connectToBackend uses again later.
    val backend = transportManager.clients().forClient(clientSession.clientId)
    val linkManager = BackendJoinLinkManager.getInstance(clientSession.project)

    currentSessionId = linkManager.currentSessionId
    connection = backend.session().connection()
    clientTransport = connection?.transportChannel()

    // The telemetry client is present only when the join link data is a HostJoinLinkData that
    // supplies one; otherwise it stays null and both telemetry reports are skipped.
    frontendClient = (linkManager.joinLinkData as? HostJoinLinkData)?.telemetryProvider()?.client()
    // A missing telemetry client is only expected when running from sources or in integration tests
    if (frontendClient == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      log.error("")
    }

    // The connected statistics event is logged before the telemetry report, and both run in order
    // inside this one coroutine.
    coroutineScope.launch(Dispatchers.IO) {
      connectedAt = System.currentTimeMillis()
      logGuestConnected()
      connectToBackend(transportManager)
    }
  }

  fun onDisconnect() {
    val transportManager = HostConnectionService.getInstance(clientSession.project).connectionManager()

    // Throws if connect never set the connection.
    val state = connection!!.state().value

    val disconnectReason: String = if (state is TerminatedConnectionState) "" else ""

    // Example: connectedAt 1,000 and now 181,000 give 180,000 ms, which logGuestDisconnected turns
    // into 3 minutes.
    val disconnectedAfterMs: Long = System.currentTimeMillis() - connectedAt

    // Guest count, user and session id are read before launching, so they reflect the moment
    // onDisconnect is called rather than when the coroutine runs.
    val guestCount = clientSession.project.service<GuestCountService>().guestCount()
    val user = FollowMeManager.getInstance(clientSession.project).getUser(clientSession.clientId)
    val sessionId = currentSessionId
    if (sessionId == null) {
      log.error("")
      return
    }

    // The telemetry report finishes, or fails and is caught, before the statistics event is
    // logged.
    coroutineScope.launchChildBackground {
      notifyDisconnected(transportManager, disconnectedAfterMs, disconnectReason)
      logGuestDisconnected(disconnectedAfterMs, guestCount, user, sessionId)
    }
  }

  /**
   * Resolves the connection again from the manager instead of using the stored field, and gives up
   * with an error log when it has no transport channel.
   */
  private suspend fun connectToBackend(connectionManager: BackendConnectionManager) {
    try {
      val backend = connectionManager.clients().forClient(clientSession.clientId)

      val frontend = backend.session().connection()
      val transport = frontend.transportChannel()
      if (transport == null) {
        log.error("")
        return
      }

      // User details exist only for a RemoteClientConnection whose user info is an
      // AuthenticatedUser; otherwise the moniker and subject are passed on as null.
      val connectedUser = (frontend as? RemoteClientConnection)?.remoteClientInfo()?.userInfo() as? AuthenticatedUser

      val anonUserId: String? = connectedUser?.let { UserMonikers.monikerOf(it) }
      val email = connectedUser?.userSubject()

      val installation = connectionManager.installationFor(transport)

      notifyConnected(transport.transportType(), installation.anonymizedInstallId(), anonUserId, email)
    } catch (e: Throwable) {
      log.warn("" + e.message, e)
    }
  }

  private suspend fun notifyDisconnected(connectionManager: BackendConnectionManager, durationInMillis: Long, disconnectReason: String) {
    try {
      // Unlike connectToBackend, this uses the transport and connection stored by connect or by
      // setClientTransport.
      val transport = clientTransport
      if (transport == null) {
        log.error("")
        return
      }

      val connectedUser = (connection as? RemoteClientConnection)?.remoteClientInfo()?.userInfo() as? AuthenticatedUser

      val anonUserId: String? = connectedUser?.let { UserMonikers.monikerOf(it) }
      val email = connectedUser?.userSubject()

      val installation = connectionManager.installationFor(transport)

      reportDisconnected(
        transportType = transport.transportType(),
        clientAnonymizedInstallId = installation.anonymizedInstallId(),
        durationInMillis = durationInMillis,
        disconnectedClientMoniker = anonUserId,
        disconnectReason = disconnectReason,
        disconnectedUserSubject = email
      )
    } catch (e: Throwable) {
      log.warn("" + e.message, e)
    }
  }

  private fun logGuestConnected() {
    try {
      // Counts every GUEST session of the project at this moment, which includes the guest just
      // connected if its session is already registered.
      val guestCount = ClientSessionsManager.getProjectSessions(clientSession.project, ClientKind.GUEST).size

      val securitySettings = CwmSharedPermissionManager.getInstance(clientSession.project).getClientPermissionModel(clientSession)

      // The !! on the session id and transport throw when either is null; the catch below turns
      // that into a warning and no event is logged.
      CodeWithMeLifecycleLogger.onCwmGuestConnected(BackendJoinLinkManager.getInstance(clientSession.project).currentSessionId!!, clientSession.clientId, guestCount, securitySettings.toStatisticsData(), clientTransport!!.transportType(), AppMode.isRemoteDevHost())
    } catch (e: Throwable) {
      log.warn("" + e.message, e)
    }
  }

  private fun logGuestDisconnected(durationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
    try {
      // Minutes come from integer division, so 59,999 ms logs as 0 and 119,999 ms as 1.
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId, ClientId(user.userId.clientIdValue), currentGuests, (durationInMillis / 1000 / 60).toInt())
    } catch (e: Throwable) {
      log.warn("" + e.message, e)
    }
  }

  private suspend fun reportDisconnected(transportType: TransportType, clientAnonymizedInstallId: String, durationInMillis: Long, disconnectedClientMoniker: String?, disconnectReason: String, disconnectedUserSubject: String?) {
    // With no telemetry client the report is dropped, and the error is logged only outside source
    // runs and integration tests.
    if (frontendClient == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        log.error("")
      }
      return
    }

    // The send is wrapped in withExponentialRetry with arguments 2.0 and 3; a failure that escapes
    // it is caught in notifyDisconnected.
    withExponentialRetry(2.0, 3) {
      frontendClient!!.reportDisconnected(transportKind(transportType), durationInMillis, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject)
    }
  }

  private suspend fun notifyConnected(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    if (frontendClient == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        log.error("")
      }
      return
    }

    // The send is wrapped in withExponentialRetry with arguments 2.0 and 3; a failure that escapes
    // it is caught in connectToBackend.
    withExponentialRetry(2.0, 3) {
      frontendClient!!.reportConnected(transportKind(transportType), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  companion object {
    private val log = Logger.getInstance(GuestLifecycleService::class.java)

    /**
     * The transport kind sent to telemetry is the TransportType's toString value.
     */
    private fun transportKind(transportType: TransportType): String = transportType.toString()
  }
}
