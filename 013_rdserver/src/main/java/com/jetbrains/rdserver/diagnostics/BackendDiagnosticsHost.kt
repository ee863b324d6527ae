/*
 * Wraps the client's diagnostics protocol model for one session with two suspending calls: ask the
 * client to pack its logs, and download a file by id. Both calls return null when the other side
 * has nothing to give.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rdserver.core.protocol
import java.util.UUID

/** A client's side of log collection: asks the client for its logs and fetches files it sends by reference. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /**
   * A getter, so the model is looked up from the session's protocol on every use rather than
   * cached.
   */
  private val model get() = session.protocol.codeWithMeDiagnosticsModel

  /** Asks the client to pack its logs; null when it didn't. */
  suspend fun getLog(): LogFileData? = model.getLogsFromClient.startSuspending(Unit)

  /**
   * The id is the one the sender registered the file under; the closure that fetches client logs
   * turns a null result into an error.
   */
  suspend fun download(uuid: UUID): ByteArray? = model.downloadFile.startSuspending(uuid)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}
