// Stand-in for the rd framework's generated models (not rebuilt): diagnostics answers (a log file sent by reference, fingerprints).
package com.jetbrains.codeWithMe.model

import java.util.UUID

class LogFileData(val name: String, val uuid: UUID)
class FingerprintsData(val fingerprints: List<String>)

/** The diagnostics calls between host and client: each side asks the other for its logs or fingerprints. */
class CodeWithMeDiagnosticsModel {
  val getLogsFromBackend = com.jetbrains.rd.framework.impl.RdCall<com.jetbrains.rd.ide.model.RdProjectId, LogFileData?>()
  val getFingerprints = com.jetbrains.rd.framework.impl.RdCall<Unit, FingerprintsData>()
  val getLogsFromClient = com.jetbrains.rd.framework.impl.RdCall<Unit, LogFileData?>()
  /** The content of a file sent by reference, asked for by its id. */
  val downloadFile = com.jetbrains.rd.framework.impl.RdCall<java.util.UUID, ByteArray?>()
}
val com.jetbrains.rd.framework.IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
