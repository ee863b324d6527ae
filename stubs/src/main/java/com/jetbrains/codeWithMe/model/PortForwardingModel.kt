// Stand-in for the rd framework's generated models (not rebuilt): the port-forwarding model a client answers for the host.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

class PortForwardingModel {
  /** Asks the client's user whether a client port may be forwarded to the host. */
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
}
val IProtocol.portForwardingModel: PortForwardingModel get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
