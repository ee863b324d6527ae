// Stand-in for the rd platform (not rebuilt): the fingerprints of the host's certificates, kept as a JSON list in the system folder.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path

class FingerprintRecord(val fingerprint: String, val subject: String? = null)

class FingerprintJsonManager {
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
