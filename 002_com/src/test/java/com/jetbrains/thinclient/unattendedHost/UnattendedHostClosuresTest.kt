/*
 * Calls three unattended-host session callbacks directly, without a session UI: the URL
 * confirmation's "don't ask" answer, the menu popup's component listener, and the graphics-device
 * publisher. Each test builds the callback with its collaborators, invokes it, and then asserts on
 * the collaborator's state.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelActionActionPerformedClosure3
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.setDetached
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import standin.ProjectKind
import java.awt.event.ComponentEvent
import java.nio.file.Path
import javax.swing.JPanel

// C7: the unattended-host session's closures: trusting a link's domain, closing the menu popup when its owner moves, publishing screens.
class UnattendedHostClosuresTest {
  @Test
  fun `don't-ask choice trusts the domain, leaving it unchecked does not`() {
    val settings = TrustedDomainsSettings()
    // setToBeShown(true, …) keeps the confirmation on, so the domain must stay untrusted. Only the
    // false call, meaning "don't ask again", trusts it.
    UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1("example.org", settings).setToBeShown(true, 0)
    assertFalse(settings.isTrusted("example.org"))
    UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1("example.org", settings).setToBeShown(false, 0)
    assertTrue(settings.isTrusted("example.org"))
  }

  @Test
  fun `menu popup closes when its owner moves, unless detached`(@TempDir dir: Path) {
    // Launches a project through ProjectKind with the "connect" command before the closure is
    // built.
    ProjectKind().launch(ProjectImpl.open(dir), "connect", emptyList())
    var cancelled = 0
    // A minimal popup that counts calls to cancel. isVisible stays true until cancel has run once.
    val popup = object : JBPopup {
      override fun cancel() { cancelled++ }
      override fun isVisible() = cancelled == 0
      override fun dispose() {}
    }
    val closure = UnattendedHostMenuLabelActionActionPerformedClosure3(popup)
    val event = ComponentEvent(JPanel(), ComponentEvent.COMPONENT_MOVED)
    // While detached, a move must leave the popup open. Once attached, even a resize closes it, so
    // the closure reacts to both kinds of event.
    setDetached(true)
    closure.componentMoved(event)
    assertEquals(0, cancelled)
    setDetached(false)
    closure.componentResized(event)
    assertEquals(1, cancelled)
  }

  @Test
  fun `graphics devices are published to the session`() = runBlocking {
    val session = RemoteControlSession()
    val devices = listOf(RemoteGraphicsDeviceModel("screen0", 0, 0, 1920, 1080))
    // The runBlocking scope is passed in, so the update has finished before the assertion reads
    // the session.
    UnattendedHostSessionUpdateGraphicsDevicesClosure2(session, devices).invoke(this)
    assertEquals(devices, session.graphicsDevices.value)
  }
}
