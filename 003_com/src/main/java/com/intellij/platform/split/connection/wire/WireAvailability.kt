/*
 * Lists the three states, from no wire through disconnected to connected.
 */
package com.intellij.platform.split.connection.wire

/** Whether a client has a wire (its current connection) and whether the wire is connected. */
enum class WireAvailability {
  NO_WIRE,
  DISCONNECTED,
  CONNECTED,
}
