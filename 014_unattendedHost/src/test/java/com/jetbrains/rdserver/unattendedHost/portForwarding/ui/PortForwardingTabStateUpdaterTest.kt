/*
 * Drives PortForwardingTabStateUpdater directly, without a tool window or message bus, against a
 * fresh PortForwardingTabState for each test. Ports come from the port helper with a number, a
 * configuration, and an optional name and labels. The first test checks placement by kind,
 * deduplication, property updates and removal; the second checks that filtered ports add no rows.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** U3: the port-forwarding tab's rows follow the ports the host forwards, in the table of each port's kind. */
class PortForwardingTabStateUpdaterTest {
  private val lifetime = LifetimeDefinition()
  private val state = PortForwardingTabState()
  private val updater = PortForwardingTabStateUpdater(lifetime, state)
  private val session = ClientAppSessionImpl(ClientId("controller"), ClientType.CONTROLLER)

  /**
   * Ending the lifetime after each test drops the subscriptions the rows made.
   */
  @AfterEach fun end() { lifetime.terminate() }

  private fun port(number: Int, configuration: PortConfiguration, name: String? = null, labels: Set<String> = emptySet()) =
    ForwardedPortImpl.create(number, labels, configuration, PortPresentation(name = name))

  @Test
  fun `rows are added, changed and removed with the forwarded ports`() {
    val web = port(8080, PortConfiguration.TcpForwarding(), "web")
    // A per-client reversed configuration, so the row must land in the reversed table.
    val reversed = port(5432, PerClientTcpReversedForwardingConfigurationImpl(PerClientTcpForwardingAttributes(5432)))
    val exposed = port(3000, PortConfiguration.UrlExposure("https://example.test/app"))
    listOf(web, reversed, exposed).forEach { updater.portAdded(session, it) }
    // Adding web a second time must not create a second row.
    updater.portAdded(session, web)

    assertEquals(listOf("web"), state.directForwardPorts.map { it.name }, "one row per port")
    // The reversed row has no name, so its remote port identifies it.
    assertEquals(listOf("5432"), state.reverseForwardPorts.map { it.remotePortValueProperty?.value })
    assertEquals(listOf("https://example.test/app"), state.exposedPorts.map { it.localPortValueProperty?.value })

    updater.nameChanged(session, web, "web", "frontend")
    updater.stateChanged(session, web, ServerSocketPortState.Listening)
    // becameReadOnly sets the read-only flag and puts the reason into the tooltip.
    updater.becameReadOnly(session, reversed, "set by the host")
    updater.exposedUrlChanged(session, exposed, "https://example.test/v2")
    val row = state.directForwardPorts.single()
    assertEquals("frontend", row.name)
    assertEquals("Listening", row.statusProperty?.text?.value)
    assertTrue(state.reverseForwardPorts.single().isReadOnlyProperty.value)
    assertEquals("set by the host", state.reverseForwardPorts.single().tooltipProperty?.value)
    assertEquals("https://example.test/v2", state.exposedPorts.single().localPortValueProperty?.value)

    // a port the user retyped by its number is still found
    updater.portRemoved(session, port(8080, PortConfiguration.TcpForwarding()))
    assertTrue(state.directForwardPorts.isEmpty())
    // web's row is already gone; removing it again leaves the reversed table untouched.
    updater.portRemoved(session, web)
    assertEquals(1, state.reverseForwardPorts.size)
  }

  @Test
  fun `the IDE's own ports and the tab's own edits add no rows`() {
    // A port labelled NON_USER_PORT_LABEL belongs to the IDE and gets no row.
    updater.portAdded(session, port(6000, PortConfiguration.TcpForwarding(), labels = setOf(ForwardedPortUtil.NON_USER_PORT_LABEL)))
    // With isSaving set, even a user port adds no row.
    state.isSaving = true
    updater.portAdded(session, port(8081, PortConfiguration.TcpForwarding()))
    assertTrue(state.directForwardPorts.isEmpty())
  }
}
