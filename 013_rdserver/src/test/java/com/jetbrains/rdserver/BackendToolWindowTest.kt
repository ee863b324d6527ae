/*
 * Checks a tool window built for one client's project session. Its anchor and stripe title come
 * from the client's model. It becomes visible only when the model's state turns Shown. Its title
 * then comes from the tab the factory added. Its active state follows activate and hide.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.Content
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.ide.model.uiautomation.BeToolWindowTitle
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.toolWindow.BackendToolWindow
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Path
import javax.swing.JLabel

class BackendToolWindowTest {
  @TempDir lateinit var dir: Path
  private val lifetime = LifetimeDefinition()
  /**
   * Ending the lifetime after each test tears down the protocol and the sessions built on it.
   */
  @AfterEach fun end() { lifetime.terminate() }

  /** R8: a client's tool window shows what the client's model says, makes its tabs from the factory, and is activated through the host's manager. */
  @Test
  fun `a client's tool window follows its model and the host's tool window manager`() {
    val protocol = Protocol("client", lifetime)
    val app = RemoteAppSessionImpl(ClientId("guest-9"), ClientType.GUEST, protocol, lifetime)
    // The project session sits on a guest app session over the same protocol, and its project is
    // opened in the temp directory.
    val session = RemoteProjectSessionImpl(app, ProjectImpl.open(dir), Solution(protocol))
    // The factory adds a single tab named Console, which the window's title is expected to match
    // once shown.
    val factory = object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) =
        toolWindow.contentManager.addContent(Content(JLabel("output"), "Console", false))
    }
    // The Bottom position in the model is what the BOTTOM anchor below is checked against.
    val model = BeToolWindow(BeToolWindowTitle("Run"), BeToolWindowPosition.Bottom, canCloseContents = true, sideTool = false)
    val window = BackendToolWindow("Run", session, model, factory, lifetime)

    assertEquals(ToolWindowAnchor.BOTTOM, window.anchor)
    assertEquals("Run", window.stripeTitle)
    // The model starts out not Shown, so the window stays hidden until its state is set.
    assertFalse(window.isVisible)
    model.state.set(BeToolWindowState.Shown)
    assertTrue(window.isVisible)
    assertEquals("Console", window.title)

    assertFalse(window.isActive)
    window.activate(null, true, true)
    assertTrue(window.isActive)
    // Hiding takes away the active state that activate gave.
    window.hide(null)
    assertFalse(window.isActive)
  }
}
