/*
 * Builds the port-forwarding tool window's content: a tab, and its state fed by a
 * PortForwardingTabStateUpdater subscribed to PerClientPortListener.TOPIC, all bound to one
 * lifetime.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.ContentFactory
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** The unattended host's port-forwarding tab: while it is open, its rows follow the ports forwarded for clients. */
class PortForwardingToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val lifetime = LifetimeDefinition()
    // Disposing the tool window ends the lifetime, which stops both the updater's subscription and
    // the tab's redraws.
    Disposer.register(toolWindow.disposable) { lifetime.terminate() }
    val tab = PortForwardingTab(lifetime, PortForwardingTabState())
    // The connection's disposable is nested in the lifetime, so ports reported after the window is
    // gone reach no listener.
    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(PerClientPortListener.TOPIC, PortForwardingTabStateUpdater(lifetime, tab.state))
    // The content is titled Forwarded Ports and cannot be locked.
    toolWindow.contentManager.addContent(ContentFactory.getInstance().createContent(tab, "Forwarded Ports", false))
  }
}
