/*
 * Turns a forwarded port into a filled table row whose subscriptions live as long as the given
 * lifetime.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  /** The row of a forwarded port: the target port is the remote one; the local side is the counterpart port, or the exposed URL. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData =
    ForwardedPortUiData(lifetime, port.configuration).apply {
      forwardedPortProperty?.value = port
      // A missing name or description becomes empty text; tooltip and icon stay null when absent.
      nameProperty?.value = port.presentation.name ?: ""
      descriptionProperty?.value = port.presentation.description ?: ""
      tooltipProperty?.value = port.presentation.tooltip
      statusProperty?.icon?.value = port.presentation.icon
      remotePortValueProperty?.value = port.targetPortNumber.toString()
      // An exposed URL takes precedence, then the counterpart port, otherwise empty text. A TCP
      // port 8080 with no counterpart shows 8080 as remote and an empty local cell; an exposed
      // port 3000 shows its URL as local.
      localPortValueProperty?.value = (port.configuration as? PortConfiguration.UrlExposure)?.exposedUrl
                                      ?: port.counterpartPortNumber?.toString() ?: ""
    }
}
