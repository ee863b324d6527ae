/*
 * Keeps the port forwarding tab's UI rows in step with per-client port events. Each callback first
 * drops non-user TCP ports. It then either adds or removes a row in the shared tab state, or
 * writes a new value into one property of an existing row. Every callback except portAdded locates
 * its row through one private lookup, and portAdded calls it only to refuse a duplicate. The
 * lookup picks the reverse, exposed or direct table from the port's configuration, then matches a
 * row by target port number. Events for ports with no matching row change nothing, and some of
 * them log a line.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.thisLogger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Rows created for added ports are bound to the lifetime passed here. The state object is mutated
 * in place by every callback.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // Ports added while the tab state is saving are dropped, not queued.
    if (state.isSaving) return
    // Guards against duplicates: a port whose target number already matches a row in its table
    // gets no second row.
    if (findForwardedPortUiDataForPort(port) != null) return
    val forwardedPortUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(forwardedPortUiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port)
    if (forwardedPortUIData == null) {
      LOG.info("Can't find port ui data for port")
      return
    }
    state.removeForwardedPort(forwardedPortUIData)
  }

  override fun nameChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldName: String?,
    newName: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port) ?: return
    // A null name is shown as an empty string. A row without a name property is left unchanged.
    forwardedPortUIData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUIData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null new icon keeps the current icon, whereas tooltipChanged writes a null value through.
    if (newIcon == null) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUIData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldTooltip: String?,
    newTooltip: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val forwardedPortUIData = findForwardedPortUiDataForPort(port) ?: return
    // A null tooltip is written as is, so it replaces the previous text.
    forwardedPortUIData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port)
    if (forwardedPortUIData == null) {
      LOG.info("Can't find port ui data for port")
      return
    }

    // The reason overwrites any tooltip, even when the reason is null.
    forwardedPortUIData.isReadOnlyProperty.set(true)
    forwardedPortUIData.tooltipProperty?.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is shown in the row's local port value.
    forwardedPortUIData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    newState: ServerSocketPortState,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUIData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUIData.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // finding the table
    val table =
      when {
        // This is checked before isExposedPort, so if both predicates hold, the reverse table is
        // searched.
        isPerClientReversedForwardedPort(port.configuration) -> {
          state.reverseForwardPorts
        }

        isExposedPort(port.configuration) -> {
          state.exposedPorts
        }

        else -> {
          state.directForwardPorts
        }
      }

    // finding the row
    return table.find {
      // XXX: A very unreliable method. What if local port is tuned? There'll be no match by target(remote) port then.
      val specifiedForwardedPort = it.forwardedPortProperty?.value
      // Primary match is the row's stored forwarded port with the same target number. For example,
      // an event for target 8080 matches a row whose stored port targets 8080, whatever its local
      // port.
      if (specifiedForwardedPort != null && specifiedForwardedPort.targetPortNumber == port.targetPortNumber) return@find true
      // Fallback parses the row's remote port text. "8080" matches target 8080, while empty or
      // non-numeric text gives null and never matches.
      val remotePortValue = it.remotePortValueProperty?.value?.toIntOrNull()
      val remotePortValuesMatch = remotePortValue != null && remotePortValue == port.targetPortNumber
      if (remotePortValuesMatch) return@find true
      return@find false
    }.also {
      // Logs every lookup, including misses, where the name and previous port print as null.
      LOG.info(
        "Searched UI table for port ${it?.name}. " +
        "Previous forwarded port: ${it?.forwardedPortProperty?.value}",
      )
    }
  }

  companion object {
    private val LOG = thisLogger()
  }
}
