package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** Kinds of forwarded ports. */
object ForwardedPortUtil {
  /** The label of ports the IDE forwards for itself (not the user's). */
  const val NON_USER_PORT_LABEL = "NonUserPort"

  /** A TCP forwarding the IDE made for itself, which the user's port list doesn't show. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && NON_USER_PORT_LABEL in port.labels
}
