/*
 * Configurations of per-client TCP forwarding: one class per direction, both carrying the same
 * attributes with the preferred port number.
 */
package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** What a per-client forwarding asks for: the port number wanted on the other side. */
data class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)

/**
 * Fixes the direction to DIRECT.
 */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) :
  PortConfiguration.PerClientTcpForwarding(PortDirectionType.DIRECT)

/**
 * Fixes the direction to REVERSED, which ForwardedPortsFilter and BackendPortForwardingManager
 * treat as per-client reversed.
 */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes) :
  PortConfiguration.PerClientTcpForwarding(PortDirectionType.REVERSED)
