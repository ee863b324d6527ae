// Stand-in for the rd framework's generated IDE models (not rebuilt): requests a client sends to the host, and auth answers.
package com.jetbrains.rd.ide.model

abstract class RdRequest {
  override fun toString(): String = javaClass.simpleName
}
class RdRefreshRequest : RdRequest()
class RdSaveAllRequest : RdRequest()
data class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
abstract class RdDocumentChangeBase

class AuthModelRequest(val providerId: String, val request: String)
class AuthModelResponse(val authData: String?)
/** What the host lets this client do: change files or only look. */
class ClientPermissionsModel {
  val writeAccess = com.jetbrains.rd.framework.impl.RdProperty(true)
}
/** The host's auth requests, answered by the client. */
class AuthModel {
  val authRequest = com.jetbrains.rd.framework.impl.RdCall<AuthModelRequest, AuthModelResponse>()
}

/** The client's file transmission limits, as the host reads them. */
class FileTransmissionModel {
  val maxFileSizeKb = com.jetbrains.rd.framework.impl.RdProperty(0)
  val chunkSizeKb = com.jetbrains.rd.framework.impl.RdProperty(0)
}

/** The Lux (remote UI) drawing commands and events. */
abstract class LxDrawCommand
class LxDrawTextCommand(val text: String) : LxDrawCommand()
class LxDrawOperation(val command: LxDrawCommand)
open class LxEvent(val kind: String, val componentId: Int)
