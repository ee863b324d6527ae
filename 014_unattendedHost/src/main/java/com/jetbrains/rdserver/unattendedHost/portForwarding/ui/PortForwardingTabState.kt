package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import java.util.concurrent.CopyOnWriteArrayList

/** The rows of the port-forwarding tab's three tables; [isSaving] while the tab writes its edits (ports it adds then are its own). */
class PortForwardingTabState {
  @Volatile var isSaving = false
  val directForwardPorts = CopyOnWriteArrayList<ForwardedPortUiData>()
  val reverseForwardPorts = CopyOnWriteArrayList<ForwardedPortUiData>()
  val exposedPorts = CopyOnWriteArrayList<ForwardedPortUiData>()

  fun addForwardedPort(data: ForwardedPortUiData) { tableOf(data).add(data) }
  fun removeForwardedPort(data: ForwardedPortUiData) { tableOf(data).remove(data) }

  private fun tableOf(data: ForwardedPortUiData) = when {
    isPerClientReversedForwardedPort(data.configuration) -> reverseForwardPorts
    isExposedPort(data.configuration) -> exposedPorts
    else -> directForwardPorts
  }
}
