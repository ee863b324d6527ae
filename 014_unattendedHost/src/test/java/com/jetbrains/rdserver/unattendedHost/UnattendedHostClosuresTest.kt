/*
 * Covers the registerBackendLocation starter, the UI freeze flag and the unattended mode's direct
 * endpoint through the real classes, using a temporary folder for paths.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.service
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import java.net.InetAddress
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path

/** U2: the backend location starter and the UI diagnostics; the unattended mode's direct endpoint that U1 prints. */
class UnattendedHostClosuresTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `registerBackendLocation links the given folder to this IDE, again on a second run`() {
    val dist = dir.resolve("dist")
    // The second run must also succeed, because the starter deletes the previous link before
    // making a new one.
    repeat(2) {
      assertEquals(0, Launcher.launch(dir, "starter", "registerBackendLocation", listOf(dist.toString())))
      assertTrue(Files.isSymbolicLink(dist.resolve("backend")))
      // Compared as real paths, so the link must lead to the IDE's home itself.
      assertEquals(Path.of(PathManager.getHomePath()).toRealPath(), dist.resolve("backend").toRealPath())
    }
  }

  @Test
  fun `a relative DIST is taken in the project folder, none is refused with the usage`() {
    // A relative DIR lands under the temporary folder, as rel/backend shows.
    assertEquals(0, Launcher.launch(dir, "starter", "registerBackendLocation", listOf("rel")))
    assertTrue(Files.isSymbolicLink(dir.resolve("rel/backend")))
    // Without DIR the starter must return exit code 1.
    assertEquals(1, Launcher.launch(dir, "starter", "registerBackendLocation", listOf()))
  }

  @Test
  fun `a UI freeze marks the host unresponsive until it ends`() {
    // Creating the service subscribes it; without this step the published freeze would change
    // nothing.
    service<UnattendedHostUiDiagnosticsService>()
    val publisher = ApplicationManager.getApplication().messageBus.syncPublisher(IdePerformanceListener.TOPIC)
    publisher.uiFreezeStarted(dir)
    assertTrue(UnattendedHostUiDiagnosticsService.isBackendUnresponsive())
    publisher.uiFreezeFinished(1200, dir)
    assertFalse(UnattendedHostUiDiagnosticsService.isBackendUnresponsive())
  }

  @Test
  fun `the unattended mode listens where its direct link points, once`() {
    val manager = UnattendedModeManagerImpl()
    // Port 0 lets the system choose, so the link is checked against the port actually bound.
    val details = manager.initUnattendedMode(InetAddress.getLoopbackAddress(), FixedHostPort(0))
    val link = manager.remoteDevDirectLink()!!
    assertTrue(link.startsWith("tcp://127.0.0.1:${details.address.second}#jt=${details.token}"), link)
    // Connecting and then closing proves that the socket is listening.
    Socket(InetAddress.getLoopbackAddress(), details.address.second).close()
    // A second initialization fails even when given other arguments.
    assertThrows(IllegalStateException::class.java) { manager.initUnattendedMode(null, FixedHostPort(0)) }
    // Brings the companion's extension function into scope.
    with(UnattendedModeManagerImpl) {
      // Words match in any case, nonzero numbers give true, zero gives false, and other words or
      // null give null.
      assertEquals(listOf(true, false, true, false, null, null), listOf("TRUE", "false", "1", "0", "yes", null).map { it.toBooleanWithNumerics() })
    }
  }
}
