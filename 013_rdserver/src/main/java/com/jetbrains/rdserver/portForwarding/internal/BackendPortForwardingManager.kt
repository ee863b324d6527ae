/*
 * The host's forwarding manager. It picks between the reverse and direct creation paths of its
 * base class by the kind of configuration it is given.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/** The host's port forwarding manager: forwards a port in the direction its configuration names. */
class BackendPortForwardingManager : PortForwardingManagerImpl() {
  /**
   * Only a per-client reversed configuration takes the reverse path; every other configuration,
   * global ones included, goes to createDirectPort. Without labels, the port gets an empty label
   * set.
   */
  suspend fun tryCreatePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation,
                            labels: Set<String> = emptySet()): PortForwardingResult =
    if (configuration.isPerClientReversedForwardedPort) createReversePort(portNumber, configuration, presentation, labels)
    else createDirectPort(portNumber, configuration, presentation, labels)
}
