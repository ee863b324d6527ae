/*
 * Offers files for download by id: sendFileAsync records the file and returns a future, and the
 * protocol's downloadFile handler hands the bytes over and completes that future. Because the
 * handler removes the entry, each offer can be fetched only once; a second request for the same id
 * gets null.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rdserver.core.protocol
import java.io.File
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/** Offers host files to a client by reference: the client downloads a file by the id of its request, once. */
class BackendFileTransmissionHost(session: ClientAppSession) {
  /**
   * Maps a request id to the offered file and the future that completes after the file is fetched.
   */
  private val offered = ConcurrentHashMap<UUID, Pair<File, CompletableFuture<Unit>>>()

  init {
    // The handler is installed once, when the host is constructed. The bytes are read from disk at
    // fetch time, so the file must still exist then.
    session.protocol.codeWithMeDiagnosticsModel.downloadFile.setSync { _, uuid ->
      offered.remove(uuid)?.let { (file, done) -> file.readBytes().also { done.complete(Unit) } }
    }
  }

  /** Completes once the client has fetched the file. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture<Unit>().also { offered[request.uuid] = file to it }
}
