/*
 * Answers the host's SSH agent requests from a local agent proxy. Identities are returned as key
 * blob and comment pairs, and signatures as success or failure results.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's agent requests through an agent proxy. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, it.comment) }

  override fun sign(arg: SignRequestArg): SignRequestResult {
    // A null signature from the proxy becomes a failure result rather than an error.
    val signature = proxy.sign(arg.publicKey, arg.dataToSign) ?: return FailureSignRequestResult()
    return SuccessSignRequestResult(signature)
  }
}
