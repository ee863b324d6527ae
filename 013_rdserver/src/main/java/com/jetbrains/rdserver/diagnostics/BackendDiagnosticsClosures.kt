/*
 * Holds the suspend steps behind log collection: fetching each client's logs, bundling the host's
 * and clients' logs into one zip, and getting the session's file host. Each class is a function
 * object, so a caller composes them as plain suspend calls. A failed client does not abort
 * collection; it becomes a triple with a null file and an error text. Fetched client zips land in
 * temporary files that are only removed when the JVM exits.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path

/** Packs the host's log folder and the clients' logs into [zippedLogsFile]. */
internal class BackendDiagnosticsUtilCollectLogsBackendClosure2x1(
  private val project: Project?,
  private val zippedLogsFile: File,
  private val userLogs: List<Triple<File?, String, String?>>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // `use` closes the archive even if adding an entry throws, so a partial zip is still
    // finalised.
    Compressor.Zip(zippedLogsFile).use { zip ->
      zip.addDirectory("host", Path.of(PathManager.getLogPath()))
      // A fresh name generator per archive keeps the uniqueness of entry names scoped to this one
      // zip.
      archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
    }
  }
}

/** The session's file transmission host (one per session). */
internal class BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(private val session: ClientAppSession) :
  suspend (CoroutineScope) -> BackendFileTransmissionHost {
  /**
   * The first call creates the host and stores it on the session; later calls return the stored
   * one, so the download handler is installed once.
   */
  override suspend fun invoke(scope: CoroutineScope): BackendFileTransmissionHost =
    session.getUserData(KEY) ?: BackendFileTransmissionHost(session).also { session.putUserData(KEY, it) }

  companion object { private val KEY = com.intellij.openapi.util.Key.create<BackendFileTransmissionHost>("BackendFileTransmissionHost") }
}

/** One client's logs: the file, the client's name, and the error when they couldn't be had. */
internal class BackendDiagnosticsUtilCollectClientLogsClosure2x1(private val reporter: ProgressReporter) :
  suspend (ClientAppSession) -> Triple<File?, String, String?> {
  /**
   * Each client is one progress item labelled with its name. Any exception is turned into a result
   * instead of being rethrown. When the exception has no message, its class name is used as the
   * error text.
   */
  override suspend fun invoke(session: ClientAppSession): Triple<File?, String, String?> = reporter.itemStep(session.name) {
    try { Triple(getLogsFromClient(session), session.name, null) }
    catch (e: Exception) { Triple(null, session.name, e.message ?: e.javaClass.name) }
  }
}

/** Fetches the zip a client packed for [request] into a temporary file. */
internal class BackendDiagnosticsUtilGetLogsFromClientClosure2(
  private val request: LogFileData,
  private val clientName: String,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    // A null download means the client offered nothing under that id. This is reported as a
    // LogTransmissionException naming both the client and the requested file.
    val bytes = BackendDiagnosticsHost.getInstance(session).download(request.uuid)
                ?: throw LogTransmissionException("$clientName sent no file for ${request.name}")
    // The bytes are written whole into a new temp file, which is deleted only when the JVM exits.
    return File.createTempFile("client-logs-", ".zip").apply { deleteOnExit(); writeBytes(bytes) }
  }
}
