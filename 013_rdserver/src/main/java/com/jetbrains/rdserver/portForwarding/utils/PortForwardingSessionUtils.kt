/*
 * Holds a process-wide map from a session's UUID to its object.
 */
package com.jetbrains.rdserver.portForwarding.utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Objects of port-forwarding sessions (suggestions shown to a client) by the id the client refers to them with. */
object PortForwardingSessionUtils {
  /**
   * Concurrent, so sessions can be added and removed from several threads.
   */
  val sessionsMap: MutableMap<UUID, Any> = ConcurrentHashMap()
}
