package com.intellij.cwm.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.core.host.join.HostJoinLinkData
import com.intellij.cwm.core.telemetry.UserMonikers
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.ClientConnectionState
import com.intellij.platform.split.connection.client.remote.RemoteClientConnection
import com.intellij.platform.split.connection.client.remote.RemoteClientInfo
import com.intellij.platform.split.connection.client.transport.channel.TransportChannel
import com.jetbrains.codeWithMe.auth.AuthenticatedUser
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.BackendConnectionManager
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.net.InetSocketAddress
import java.net.URI
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** P4: a guest's connection is reported to the lobby's telemetry endpoint, retried with growing pauses while the endpoint fails. */
class GuestLifecycleServiceTest {
  @TempDir lateinit var dir: Path
  private val lifetime = LifetimeDefinition()
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
  private val bodies = LinkedBlockingQueue<String>()
  private val failuresLeft = AtomicInteger()

  @AfterEach fun stop() { lifetime.terminate(); server.stop(0) }

  private fun connectGuest(failures: Int): GuestLifecycleService {
    failuresLeft.set(failures)
    server.createContext("/telemetry") { exchange ->
      bodies.add(exchange.requestBody.readAllBytes().decodeToString())
      exchange.sendResponseHeaders(if (failuresLeft.getAndDecrement() > 0) 503 else 204, -1)
      exchange.close()
    }
    server.start()
    val project = ProjectImpl.open(dir)
    val protocol = Protocol("guest", lifetime)
    val appSession = RemoteAppSessionImpl(ClientId("guest-1"), ClientType.GUEST, protocol, lifetime)
    val session = RemoteProjectSessionImpl(appSession, project, Solution(protocol))
    val transport = object : TransportChannel { override fun transportType() = TransportType.Socket }
    val connection = object : RemoteClientConnection {
      override fun state() = MutableStateFlow(ClientConnectionState(ConnectionStateKind.Connected))
      override fun transportChannel() = transport
      override fun remoteClientInfo() = RemoteClientInfo(AuthenticatedUser("account-17", "Ann"))
    }
    service<BackendConnectionManager>().register(appSession.clientId, connection, "installation-1")
    BackendJoinLinkManager.getInstance(project).sessionStarted(
      "session-1", HostJoinLinkData(URI("tcp://localhost:1"), "session-1", URI("http://127.0.0.1:${server.address.port}/telemetry")))
    return session.getService(GuestLifecycleService::class.java)!!.also { it.connect() }
  }

  @Test
  fun `connect is reported after the endpoint recovers`() {
    connectGuest(failures = 2)
    val attempts = List(3) { bodies.poll(10, TimeUnit.SECONDS) ?: fail("report ${it + 1} not sent") }
    assertEquals(1, attempts.toSet().size, "each retry sends the same report")
    val report = attempts.last()
    assertTrue(report.contains("\"event\":\"connected\""), report)
    assertTrue(report.contains("\"sessionId\":\"session-1\""), report)
    assertTrue(report.contains("\"transport\":\"socket\""), report)
    assertTrue(report.contains("\"userSubject\":\"account-17\""), report)
    assertTrue(report.contains(UserMonikers.monikerOf(AuthenticatedUser("account-17", "Ann"))), report)
    assertFalse(report.contains("installation-1"), "the installation id leaves the host hashed only")
    assertTrue(CodeWithMeLifecycleLogger.events.any { (name, values) ->
      name == "guest.connected" && values.take(3) == listOf("session-1", ClientId("guest-1"), 1) && values[4] == TransportType.Socket
    }, CodeWithMeLifecycleLogger.events.toString())
  }

  @Test
  fun `a report is given up after three attempts`() {
    connectGuest(failures = Int.MAX_VALUE)
    repeat(3) { assertNotNull(bodies.poll(10, TimeUnit.SECONDS), "attempt ${it + 1}") }
    assertNull(bodies.poll(5, TimeUnit.SECONDS), "no fourth attempt")
  }
}
