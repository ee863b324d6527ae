package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

object ForwardedPortUtil {
  /** The label of ports the IDE forwards for itself (not shown to the user). */
  const val SYSTEM_LABEL = "system"

  /** A TCP port the IDE forwards for itself. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    (port.configuration as? PortConfiguration.TcpForwarding)?.type == PortType.TCP && SYSTEM_LABEL in port.labels
}
