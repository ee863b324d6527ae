/*
 * Keeps the application's direct forwardings in a copy-on-write list keyed by host port. A save
 * replaces any entry with the same host port, a removal matches by host port only, and reads
 * return a snapshot copy.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

/** The direct forwardings the user made, kept for the application (one entry per host port). */
class PortForwardingPersistentManager {
  /**
   * Copy-on-write, so readers never see a list in mid-change.
   */
  private val directPorts = CopyOnWriteArrayList<ForwardedPortInfo>()

  /**
   * Returns a copy, so callers can't change the stored list.
   */
  fun getDirectPorts(): List<ForwardedPortInfo> = directPorts.toList()

  fun saveDirectPort(info: ForwardedPortInfo) {
    // Locks the list so that two saves can't interleave between the remove and the add and leave
    // two entries for one host port.
    synchronized(directPorts) {
      // For example, saving (8080, 9000) after (8080, null) leaves only (8080, 9000), placed at
      // the end.
      directPorts.removeIf { it.hostPortNumber == info.hostPortNumber }
      directPorts.add(info)
    }
  }

  fun removeDirectPort(info: ForwardedPortInfo) {
    // The client port and name of info are ignored.
    directPorts.removeIf { it.hostPortNumber == info.hostPortNumber }
  }

  companion object {
    fun getInstance(): PortForwardingPersistentManager = service()
  }
}
