// Stand-in for the rd framework's generated models (not rebuilt): SSH agent forwarding requests and answers.
package com.jetbrains.codeWithMe.model

data class SshRequesterProcessInfo(val pid: Int?, val executable: String?, val fullCommandLine: String?, val processTree: String?)
class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)
class SignRequestArg(val publicKey: ByteArray, val dataToSign: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo, val comment: String?)
/** A key the agent holds: its public blob and its comment. */
data class SshIdentity(val publicKeyBlob: ByteArray, val commentBlob: ByteArray)
abstract class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult : SignRequestResult()
