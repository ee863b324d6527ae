package com.jetbrains.rdserver

import com.jetbrains.rdserver.clientsession.HostSessionConnector
import com.jetbrains.rdserver.internal.BackendWriteLocksMonitor
import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil
import com.jetbrains.rdserver.session.ConnectionSession
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.nio.file.Path

/** R1, R3, R11 as ./run starts them: the host's acceptance of a client, the client kind's project session. */
class HostSessionTest {
  @TempDir lateinit var dir: Path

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
    var e: Throwable? = assertThrows(Throwable::class.java) { call() }
    while (e != null && e !is ExceptionInInitializerError && e !is NoClassDefFoundError) e = e.cause
    return if (e is NoClassDefFoundError) e.message!!.substringAfter("class ") else e!!.cause!!.stackTrace.first { it.methodName == "<clinit>" }.className
  }

  /** R11: the client's per-client project services are made on its session on the project, which the host opened when it connected. */
  @Test
  fun `a connected client's project services are made on its project session`() {
    assertTrue(launch("client", BackendWriteLocksMonitor::class.java.name, "toString").startsWith(BackendWriteLocksMonitor::class.java.name + "@"))
  }

  /** R1: a client arriving over a wire gets its sign-in handshake, whose hidden strings stop it; R3: from a port, first its processes. */
  @Test
  fun `the host's acceptance of a client stops at the hidden strings of the handshake, or of lsof first`() {
    assertEquals(ConnectionSession::class.java.name, stoppedAt { launch("service", HostSessionConnector::class.java.name, "accept", "guest-2") })
    assertEquals(LsofInfoUtil::class.java.name, stoppedAt { launch("service", HostSessionConnector::class.java.name, "accept", "guest-3", "5990") })
  }
}
