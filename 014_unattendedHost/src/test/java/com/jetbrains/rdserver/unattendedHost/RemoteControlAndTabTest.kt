/*
 * Launches the host through Launcher in a temporary folder and checks two features. One test opens
 * the PortForwarding tool window, publishes port events on the application bus, and watches the
 * tab's state and its direct table follow them. The other runs UnattendedHostRemoteControlHandler
 * with exitAfter 10 and expects the application to report that an exit was requested.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTab
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ApplicationImpl
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Path
import javax.swing.JTable
import javax.swing.SwingUtilities

/** U2's remote-control exit and U3's port-forwarding tab, as ./run starts them. */
class RemoteControlAndTabTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `the port-forwarding tab's tables follow the ports told on the topic`() {
    assertEquals(0, Launcher.launch(dir, "toolwindow", "PortForwarding", emptyList()))
    // Picks the last open project whose base path equals the normalized temporary folder.
    val project = ProjectImpl.openProjects().last { it.basePath == dir.toAbsolutePath().normalize().toString() }
    // The tool window holds exactly one content, and its component is the tab.
    val tab = ToolWindowManager.getInstance(project).getToolWindow("PortForwarding")!!.contentManager.contents.single().component as PortForwardingTab
    val port = ForwardedPortImpl.create(8080, emptySet(), PortConfiguration.TcpForwarding(), PortPresentation(name = "web"))
    // A synchronous publisher, so each listener has run before the call returns and the state can
    // be checked right after.
    val publisher = ApplicationManager.getApplication().messageBus.syncPublisher(PerClientPortListener.TOPIC)
    val session = ClientAppSessionImpl(ClientId("controller"), ClientType.CONTROLLER)
    publisher.portAdded(session, port)
    assertEquals(listOf("web"), tab.state.directForwardPorts.map { it.name })

    // the tab's tables (direct, reversed, exposed) draw the rows as they change
    val direct = UIUtil.findComponentsOfType(tab, JTable::class.java).first()
    // The tables refresh through invokeLater; an empty invokeAndWait returns only after the queued
    // refreshes have run.
    SwingUtilities.invokeAndWait {}
    // Columns 0 and 1 are the name and the remote port.
    assertEquals(listOf("web", "8080"), (0..1).map { direct.getValueAt(0, it) })
    publisher.nameChanged(session, port, "web", "frontend")
    SwingUtilities.invokeAndWait {}
    assertEquals("frontend", direct.getValueAt(0, 0))
    // Removing the port must empty the direct table.
    publisher.portRemoved(session, port)
    SwingUtilities.invokeAndWait {}
    assertEquals(0, direct.rowCount)
  }

  @Test
  fun `a remote-control exit after a delay exits the host`() {
    assertEquals(0, Launcher.launch(dir, "service", UnattendedHostRemoteControlHandler::class.java.name, listOf("exitAfter", "10")))
    assertTrue((ApplicationManager.getApplication() as ApplicationImpl).isExitRequested)
  }
}
