/*
 * Starts the host connector's accept through Launcher with a short connect timeout and checks that
 * it stops inside ConnectionSession. It then checks that the application's wire registry, created
 * during that launch, fails a client whose wire never arrives with a ConnectionException.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.split.connection.reconnect.ClientWireRegistry
import com.intellij.platform.split.connection.reconnect.ConnectionException
import com.jetbrains.rdserver.clientsession.HostSessionConnector
import com.jetbrains.rdserver.session.ConnectionSession
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.nio.file.Path
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/** 003's T10 (and T1–T4, T6 behind the handshake) as `./run … service …HostSessionConnector accept NAME` starts them. */
class SplitTransportJoinTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `the host's connector keeps the clients' wires, whose reconnect loop fails a client that waits too long for its wire`() {
    val timeout = Registry.get("split.connection.connect.timeout.ms")
    // A 300 ms timeout keeps the test short; the finally block puts the value back to 30000.
    timeout.setValue(300)
    try {
      val stop = assertThrows(Throwable::class.java) { Launcher.launch(dir, "service", HostSessionConnector::class.java.name, listOf("accept", "guest-4")) }
      assertTrue(generateSequence(stop) { it.cause }.any { e -> e.stackTrace.any { it.className == ConnectionSession::class.java.name } }, stop.toString())
      // !! requires the launch above to have created the registry service.
      val registry = ApplicationManager.getApplication().getServiceIfCreated(ClientWireRegistry::class.java)!!
      val waiting = registry.awaitWire(ClientId("late"))
      // Allows three times the registry's timeout plus 2 seconds; with a 300 ms timeout that would
      // be 2900 ms. This way a get timeout cannot stand in for the registry's own failure.
      val wait = ClientWireRegistry.getTimeoutOf(registry).inWholeMilliseconds * 3 + 2000
      val failure = assertThrows(ExecutionException::class.java) { waiting.get(wait, TimeUnit.MILLISECONDS) }
      // The future fails with an ExecutionException whose cause must be the ConnectionException.
      assertInstanceOf(ConnectionException::class.java, failure.cause)
    }
    finally {
      timeout.setValue(30_000)
    }
  }
}
