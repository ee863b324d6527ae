package com.jetbrains.rdserver.portForwarding

/** Limits of port forwarding. */
object PortForwardingConfiguration {
  /** The TCP port numbers that can be forwarded. */
  val validPortsRange: IntRange = 1..65535
}
