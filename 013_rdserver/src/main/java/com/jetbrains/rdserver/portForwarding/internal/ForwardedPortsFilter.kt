/*
 * Filters lists of forwarded ports by direction and by the target or counterpart port number.
 * Direction is derived from the configuration, and exposed ports are left out by every filter
 * except the one for client ports.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/** Picks forwarded ports by the side their port number is on. */
object ForwardedPortsFilter {
  /**
   * Any configuration that is not per-client reversed counts as DIRECT.
   */
  private val ForwardedPort.direction
    get() = if (configuration.isPerClientReversedForwardedPort) PortDirectionType.REVERSED else PortDirectionType.DIRECT

  /** Ports forwarding host port [portNumber] (global and per-client direct forwardings). */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    ports.filter { !it.configuration.isExposedPort && it.direction == PortDirectionType.DIRECT && it.targetPortNumber == portNumber }

  /** Ports forwarding client port [portNumber] to the host. */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    ports.filter { it.direction == PortDirectionType.REVERSED && it.targetPortNumber == portNumber }

  /**
   * For example, with direction DIRECT and portNumber 3000, this keeps non-exposed direct ports
   * whose target is 3000.
   */
  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { !it.configuration.isExposedPort && it.direction == direction && it.targetPortNumber == portNumber }

  /**
   * A port whose counterpart is still null never matches.
   */
  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { !it.configuration.isExposedPort && it.direction == direction && it.counterpartPortNumber == portNumber }
}
