/*
 * Bridges a project to the application-wide forwarding store. Single saves are launched in the
 * component's coroutine scope. A reload makes the store's direct ports follow a given list: first
 * the stored entries that are missing from the list are removed, then each listed one is added.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A project's direct port forwardings, kept in the application's [PortForwardingPersistentManager]. */
class PerProjectDirectPortForwardingPersistentComponent(private val scope: CoroutineScope) {
  /** Keeps a direct forwarding. */
  fun persistPortInternal(portInfo: ForwardedPortInfo): Job =
    scope.launch { PerProjectDirectPortForwardingPersistentComponentPersistPortInternalClosure2(portInfo).invoke(this) }

  /** Makes the kept forwardings [ports]: those not among them are removed, they are added; returns the kept ones. */
  suspend fun reloadPortsInternal(ports: List<ForwardedPortInfo>): List<ForwardedPortInfo> {
    // One store serves all projects, so a reload acts on entries saved from any project.
    val manager = PortForwardingPersistentManager.getInstance()
    val removePorts = PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure()
    // Matches by host port only, so a kept entry with the same host port but a different client
    // port or name stays.
    manager.getDirectPorts().filter { kept -> ports.none { it.hostPortNumber == kept.hostPortNumber } }.forEach { removePorts(it) }
    val addPorts = PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure()
    // Added after the removals, so removing stale entries never touches a port added in this call.
    ports.forEach { addPorts(it) }
    // Reads a new snapshot, so the result shows the store as it is after both steps.
    return manager.getDirectPorts()
  }
}
