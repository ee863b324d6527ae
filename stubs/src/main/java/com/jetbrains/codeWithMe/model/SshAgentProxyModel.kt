// Stand-in for the rd framework's generated models (not rebuilt): SSH agent forwarding between host and client (the client answers).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdProperty

class SshAgentProxyModel {
  /** Whether the client forwards its agent. */
  val enabled = RdProperty(false)
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshIdentity>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}
fun IProtocol.getSshAgentProxyModel(): SshAgentProxyModel = getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }
