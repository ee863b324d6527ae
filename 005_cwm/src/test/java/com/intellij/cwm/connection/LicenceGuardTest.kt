/*
 * Sets a product code so the licence lookup has something to check, then drives two connect steps.
 * setServer still publishes the direct URL, while guardFlags keeps answering UNLICENSED. The TURN
 * handler, called with a recording factory, creates no handler and leaves the session at NEW. Each
 * case clears the property in finally so later tests don't inherit it.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.session.config.NetworkContext
import com.intellij.cwm.session.config.SettingsProvider
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.settings.NetworkSettings
import com.jetbrains.codeWithMe.session.SessionFactory
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.net.InetSocketAddress
import java.net.URI
import java.nio.file.Path
import kotlin.jvm.internal.Ref

/** P3: without a valid licence the connect steps stop before they connect (the guard stays in force). */
class LicenceGuardTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `the host's direct endpoint is set from its start while the guard refuses the connect step`() {
    System.setProperty("cwm.license.products", "PRODUCT")
    try {
      assertEquals(0, Launcher.launch(dir, "service", ActionState::class.java.name, listOf("setServer", "localhost", "5990")))
      val state = ActionState.getInstance(ProjectImpl.openProjects().last())
      // The join URL is published even though the guard refuses, because setServer completes it
      // before the connect step runs.
      assertEquals(URI("tcp://localhost:5990"), state.urlFuture().toCompletableFuture().getNow(null))
      assertEquals(LicenseData.UNLICENSED, LicenseData.guardFlags())
    }
    finally {
      System.clearProperty("cwm.license.products")
      ProjectImpl.openProjects().forEach { it.close() }
    }
  }

  @Test
  fun `the TURN connect step does nothing while the guard refuses`() {
    System.setProperty("cwm.license.products", "PRODUCT")
    try {
      assertEquals(LicenseData.UNLICENSED, LicenseData.guardFlags())
      val created = ArrayList<InetSocketAddress>()
      val state = SessionState()
      val lifetime = LifetimeDefinition()
      // The factory only records addresses, so an empty list proves create was never called; the
      // empty refs give the handler no TURN client or socket.
      val handler = TurnConnectionHandler(ActionState(ProjectImpl.open(dir)), LifetimeDefinition(), state, SettingsProvider("test"),
                                          HandlerFactory { address, _ -> created.add(address); AutoCloseable {} }, NetworkContext(),
                                          Ref.ObjectRef<TurnClient>(), object : SessionFactory {}, lazy { NetworkSettings(emptyList()) },
                                          Ref.ObjectRef<DatagramSocketWrapper>())
      runBlocking { handler(lifetime, InetSocketAddress.createUnresolved("localhost", 5990)) }
      assertTrue(created.isEmpty())
      // The stage is still NEW, so the step stopped before it touched the session state at all.
      assertEquals(SessionState.Stage.NEW, state.stage)
      // Ending the lifetime releases anything the handler registered on it.
      lifetime.terminate()
    }
    finally {
      System.clearProperty("cwm.license.products")
    }
  }
}
