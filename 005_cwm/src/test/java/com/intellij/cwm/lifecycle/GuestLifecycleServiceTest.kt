/*
 * Starts a local HTTP server as the lobby's telemetry endpoint and points the lobby URL at it. It
 * then opens a guest session through the registered client-session factory, which starts the
 * guest's lifecycle. The server records each request body and answers 503 while a failure counter
 * lasts, then 204. From the queued bodies the tests check the retry count, the report's contents
 * and the matching lifecycle log event.
 */
package com.intellij.cwm.lifecycle

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.core.telemetry.UserMonikers
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.TransportType
import com.jetbrains.codeWithMe.auth.AuthenticatedUser
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.JbaAuthData
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ClientSessionFactory
import standin.PluginRegistry
import standin.ProjectImpl
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** P4: a guest's connection is reported to the lobby's telemetry endpoint, retried with growing pauses while the endpoint fails. */
class GuestLifecycleServiceTest {
  @TempDir lateinit var dir: Path
  private val lifetime = LifetimeDefinition()
  /**
   * Port 0 makes the OS pick a free port, which is read back from server.address.
   */
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
  /**
   * Handlers run on the server's threads, so bodies go into a blocking queue that the test thread
   * polls with a timeout.
   */
  private val bodies = LinkedBlockingQueue<String>()
  private val failuresLeft = AtomicInteger()

  /**
   * The lifetime ends first so the guest session shuts down before the server and projects go
   * away.
   */
  @AfterEach fun stop() { lifetime.terminate(); server.stop(0); ProjectImpl.openProjects().forEach { it.close() } }

  /** A guest connects as the launcher's `client` kind connects it: the registered client-session factory opens its sessions. */
  private fun connectGuest(failures: Int): ProjectImpl {
    failuresLeft.set(failures)
    server.createContext("/lobby/telemetry") { exchange ->
      bodies.add(exchange.requestBody.readAllBytes().decodeToString())
      // getAndDecrement returns the old count. With failures = 2, the first two calls see 2 and 1
      // and get 503, and the third sees 0 and gets 204. A length of -1 means no response body.
      exchange.sendResponseHeaders(if (failuresLeft.getAndDecrement() > 0) 503 else 204, -1)
      exchange.close()
    }
    server.start()
    // The listener turns this URL into <lobby>/telemetry, which matches the context registered
    // above.
    service<CodeWithMeSystemSettings>().setLobbyUrlToPropertiesComponent(URL("http://127.0.0.1:${server.address.port}/lobby"))
    val project = ProjectImpl.open(dir)
    val protocol = Protocol("guest", lifetime)
    // The auth data gives the session a signed-in user, which is where the report's userSubject
    // and moniker come from.
    protocol.jbaInfoModel.jbaAuthData.set(JbaAuthData(JbaUserModel("account-17", "Ann"), null))
    val factory = PluginRegistry.get().run { instantiate(registered("standin.clientSessionFactory").single()) } as ClientSessionFactory
    // Creating a guest session makes the session listener run, which starts the project's session
    // and the first report.
    factory.create(ClientId("guest-1"), ClientType.GUEST, protocol, lifetime)
    return project
  }

  @Test
  fun `connect is reported after the endpoint recovers`() {
    val project = connectGuest(failures = 2)
    // Each poll waits up to 10 seconds, so slow retry pauses still fit; a missing body fails with
    // its attempt number.
    val attempts = List(3) { bodies.poll(10, TimeUnit.SECONDS) ?: fail("report ${it + 1} not sent") }
    // All three bodies must be identical, so a retry resends the same report instead of rebuilding
    // it.
    assertEquals(1, attempts.toSet().size, "each retry sends the same report")
    val report = attempts.last()
    assertTrue(report.contains("\"event\":\"connected\""), report)
    val sessionId = BackendJoinLinkManager.getInstance(project).currentSessionId!!
    assertTrue(report.contains("\"sessionId\":\"$sessionId\""), report)
    assertTrue(report.contains("\"transport\":\"socket\""), report)
    assertTrue(report.contains("\"userSubject\":\"account-17\""), report)
    assertTrue(report.contains(UserMonikers.monikerOf(AuthenticatedUser("account-17", "Ann"))), report)
    // The raw client id "guest-1" must not appear as clientInstallId in the body.
    assertFalse(report.contains("\"clientInstallId\":\"guest-1\""), "the installation id leaves the host hashed only")
    // The usage logger must also record guest.connected with the session id, the client id, a
    // guest count of 1 and the socket transport.
    assertTrue(CodeWithMeLifecycleLogger.events.any { (name, values) ->
      name == "guest.connected" && values.take(3) == listOf(sessionId, ClientId("guest-1"), 1) && values[4] == TransportType.Socket
    }, CodeWithMeLifecycleLogger.events.toString())
  }

  @Test
  fun `a report is given up after three attempts`() {
    // Int.MAX_VALUE failures means every request gets a 503 for the whole test.
    connectGuest(failures = Int.MAX_VALUE)
    repeat(3) { assertNotNull(bodies.poll(10, TimeUnit.SECONDS), "attempt ${it + 1}") }
    // Five more seconds with no body shows that reporting stopped after the third failure.
    assertNull(bodies.poll(5, TimeUnit.SECONDS), "no fourth attempt")
  }
}
