/*
 * Starts the unattended-host pieces the way the launcher does. It checks their effects through
 * standard output and through the set of shown popups. The output helper swaps System.out for a
 * buffer around a block. One test runs the menu label action; the other fires links on the session
 * model.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.intellij.ui.popup.AbstractPopup
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ActionKind
import standin.ProjectImpl
import standin.ProjectKind
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

// C7 as the launcher starts it: the menu label action (its label stops at a hidden table, its popup opens) and the session's links.
class UnattendedHostStartsTest {
  /**
   * Captures what is printed during block. The old stream is restored in finally even when block
   * throws, so later tests print normally; the buffer is read only after the swap back.
   */
  private fun output(block: () -> Unit): String {
    val out = ByteArrayOutputStream()
    val old = System.out
    System.setOut(PrintStream(out, true))
    try { block() } finally { System.setOut(old) }
    return out.toString()
  }

  @Test
  fun `the menu label action opens its popup, its label stops at the hidden table`(@TempDir dir: Path) {
    val shown = AbstractPopup.getShownPopups().size
    // The label fails in class initialization, and the launcher reports this as a stopped
    // component. The popup still opens, so the count grows by exactly one.
    val out = output { ActionKind().launch(ProjectImpl.open(dir), "UnattendedHost.MenuLabel", emptyList()) }
    assertTrue(out.contains("component stopped: java.lang.ExceptionInInitializerError"), out)
    assertEquals(shown + 1, AbstractPopup.getShownPopups().size)
    // Cancels the popup this test opened, so it does not stay in the shown list for later tests.
    AbstractPopup.getShownPopups().last().cancel()
  }

  @Test
  fun `a link the host sends opens when its domain is trusted, else it waits for the user`(@TempDir dir: Path) {
    ProjectKind().launch(ProjectImpl.open(dir), "connect", emptyList())
    // Gets the RemoteControlSession extension on the frontend session's protocol, creating it if
    // absent. The session exists only because of the connect launch above; without it, !! throws.
    val model = getFrontendAppSessionOrNull()!!.getProtocol().getOrCreateExtension(RemoteControlSession::class) { RemoteControlSession() }
    service<TrustedDomainsSettings>().makeTrusted("trusted.example")
    val out = output {
      model.showUrl.fire("https://trusted.example/a")
      model.showUrl.fire("https://other.example/b")  // headless: nobody confirms
    }
    assertTrue(out.contains("browse: https://trusted.example/a"), out)
    assertFalse(out.contains("other.example"), out)
    // Leaving a link waiting for the user must not mark its domain as trusted.
    assertFalse(service<TrustedDomainsSettings>().isTrusted("other.example"))
  }
}
