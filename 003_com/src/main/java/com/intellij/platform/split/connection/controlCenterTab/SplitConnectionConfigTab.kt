/*
 * Implements the connection-config tab on top of the application's ClientWireRegistry. Every
 * action looks up the current client session's wire through currentWire and works on that wire.
 * The model reads its ping properties from the wire, and the drop actions forward to it. When the
 * current client has no wire, pings show a fixed 0 and the drops do nothing.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.reconnect.ClientWireRegistry
import com.intellij.platform.split.connection.wire.client.storage.ConnectionWire
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** The connection-config tab over the wires of the host's [ClientWireRegistry]: the current client's wire, its pings and drops. */
class SplitConnectionConfigTab : ConnectionConfigInternalWidgetTab() {
  /**
   * One state per tab instance, shared by every model this tab creates.
   */
  private val state = ConnectionConfigurationWidgetState()

  override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = Model(lifetime, project, state)

  override fun dropTransport(project: Project) {
    currentWire()?.dropTransport()
  }

  override fun dropWire(project: Project) {
    currentWire()?.dropWire()
  }

  private class Model(lifetime: Lifetime, project: Project, override val componentState: ConnectionConfigurationWidgetState) :
    ConnectionConfigInternalWidgetModel(lifetime, project) {
    /**
     * Returns a fresh Property(0) when there is no wire. The wire is looked up only once per call,
     * so this view does not switch to a wire that appears later.
     */
    override fun getDirectPings(project: Project): IPropertyView<Int> = currentWire()?.directPing ?: Property(0)
    override fun getUiPings(project: Project): IPropertyView<Int> = currentWire()?.uiPing ?: Property(0)
    override fun getWireStorage(): WireStorage = service<ClientWireRegistry>()
  }
}

/**
 * Looks the wire up on every call by the current session's client id. It returns null if no wire
 * is registered or if its connection is not a ConnectionWire.
 */
private fun currentWire(): ConnectionWire? =
  service<ClientWireRegistry>().findWire(ClientSessionsUtil.getCurrentSession(application).clientId)?.connection() as? ConnectionWire
