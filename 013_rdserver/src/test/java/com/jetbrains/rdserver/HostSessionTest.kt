/*
 * Runs host entry points through Launcher in a temporary directory and checks either what they
 * print or which class's initialisation stopped them. Covers a connected client's project
 * services, a project's kept port forwardings after a reload, a client's diagnostics request, and
 * a client's acceptance with and without a port.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.clientsession.HostSessionConnector
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.portForwarding.persist.PerProjectDirectPortForwardingPersistentComponent
import kotlinx.coroutines.runBlocking
import com.jetbrains.rdserver.internal.BackendWriteLocksMonitor
import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil
import com.jetbrains.rdserver.session.ConnectionSession
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.nio.file.Path

/** R1, R2, R3, R7, R11 as ./run starts them (R7 as a client asks): the host's acceptance of a client, the client kind's project session. */
class HostSessionTest {
  @TempDir lateinit var dir: Path

  /**
   * Swaps System.out for a buffer while the launcher runs and always puts it back. Requires exit
   * code 0 and returns the trimmed output.
   */
  private fun launch(kind: String, id: String, vararg args: String): String {
    val out = java.io.ByteArrayOutputStream()
    val old = System.out
    System.setOut(java.io.PrintStream(out, true))
    try { assertEquals(0, Launcher.launch(dir, kind, id, args.toList())) }
    finally { System.setOut(old) }
    return out.toString().trim()
  }

  /** The class whose initialisation stopped [call] (its hidden string table). */
  private fun stoppedAt(call: () -> Unit): String {
    // Follows the cause chain to the first initializer error or missing-class error.
    var e: Throwable? = assertThrows(Throwable::class.java) { call() }
    while (e != null && e !is ExceptionInInitializerError && e !is NoClassDefFoundError) e = e.cause
    // For a missing-class error, the class name is read from the message after "class ". For an
    // initializer error, it is read from the cause's first <clinit> frame, which belongs to the
    // class whose static initializer threw.
    return if (e is NoClassDefFoundError) e.message!!.substringAfter("class ") else e!!.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className
  }

  /** R11: the client's per-client project services are made on its session on the project, which the host opened when it connected. */
  @Test
  fun `a connected client's project services are made on its project session`() {
    // The call prints toString; the default form is the class name then "@", so the prefix shows
    // an instance was made.
    assertTrue(launch("client", BackendWriteLocksMonitor::class.java.name, "toString").startsWith(BackendWriteLocksMonitor::class.java.name + "@"))
  }

  /** R2: a project's direct forwardings are kept as reloaded: the new set replaces the old one. */
  @Test
  fun `a project's kept direct forwardings follow a reload`() {
    val component = PerProjectDirectPortForwardingPersistentComponent::class.java.name
    // The first reload keeps 8080 and 3000. The second, with only 3000, must leave that one port
    // alone in the printed result.
    launch("service", component, "reloadPortsInternal", "8080|3000")
    assertEquals("ForwardedPortInfo(hostPortNumber=3000, clientPortNumber=null, name=null)", launch("service", component, "reloadPortsInternal", "3000"))
  }

  /** R7: the host answers a client's request for its logs and fingerprints through the diagnostics closures (hidden strings stop them). */
  @Test
  fun `a client's diagnostics requests reach the host's log collection`() {
    val lifetime = LifetimeDefinition()
    val protocol = Protocol("diagnostics client", lifetime)
    // Creating the session over this protocol is what lets the request below reach the host.
    RemoteAppSessionImpl(ClientId("guest-4"), ClientType.GUEST, protocol, lifetime)
    try { assertTrue(stoppedAt { runBlocking { protocol.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit) } }.endsWith("BackendDiagnosticsUtilKtKt")) }
    finally { lifetime.terminate() }
  }

  /** R1: a client arriving over a wire gets its sign-in handshake, whose hidden strings stop it; R3: from a port, first its processes. */
  @Test
  fun `the host's acceptance of a client stops at the hidden strings of the handshake, or of lsof first`() {
    // Without a port, acceptance stops in ConnectionSession's initialisation. With port 5990, it
    // stops earlier, in LsofInfoUtil.
    assertEquals(ConnectionSession::class.java.name, stoppedAt { launch("service", HostSessionConnector::class.java.name, "accept", "guest-2") })
    assertEquals(LsofInfoUtil::class.java.name, stoppedAt { launch("service", HostSessionConnector::class.java.name, "accept", "guest-3", "5990") })
  }
}
