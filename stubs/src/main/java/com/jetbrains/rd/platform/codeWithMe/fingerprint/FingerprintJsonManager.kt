// Stand-in for the rd platform (not rebuilt): the fingerprints of the host's certificates, kept as a JSON list in the system folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

class FingerprintRecord(val fingerprint: String, val subject: String? = null)

/** The fingerprint of one certificate the client saw, as the client's session file keeps it. */
typealias Fingerprint = FingerprintRecord

/** The fingerprint a client keeps of a host it connected to. */
class ClientFingerprint(val uri: java.net.URI, val machineId: String) {
  companion object {
    @JvmStatic fun from(uri: java.net.URI, machineId: String): ClientFingerprint = ClientFingerprint(uri, machineId)
  }
}

class FingerprintJsonManager {
  companion object {
    /** The file of a client's log folder that lists the sessions' fingerprints. */
    const val SESSIONS_JSON: String = "sessions.json"
  }

  /** Adds the session's fingerprint to the list in the current log folder. */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val path = PathManager.getLogDir().resolve(SESSIONS_JSON)
    val records = getFingerprints(path, true) + FingerprintRecord(fingerprint.machineId, fingerprint.uri.toString())
    Files.writeString(path, Gson().toJson(records))
  }

  fun getProjectFingerprintFilePath(): Path = Path.of(PathManager.getSystemPath(), "cwm", "fingerprints.json")

  /** The fingerprints kept in [path]; none when the file doesn't exist (and [createIfMissing] makes an empty one). */
  fun getFingerprints(path: Path, createIfMissing: Boolean): List<FingerprintRecord> {
    if (!Files.exists(path)) {
      if (createIfMissing) { Files.createDirectories(path.parent); Files.writeString(path, "[]") }
      return emptyList()
    }
    return Gson().fromJson<List<FingerprintRecord>>(Files.readString(path), object : TypeToken<List<FingerprintRecord>>() {}.type) ?: emptyList()
  }
}
