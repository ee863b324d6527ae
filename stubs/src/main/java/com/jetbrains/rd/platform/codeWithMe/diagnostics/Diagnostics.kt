// Stand-in for the rd platform (not rebuilt): log transmission errors and temporary folder clean-up.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Files
import java.nio.file.Path

class LogTransmissionException(message: String) : Exception(message)

/** Deletes a temporary file, or a folder with everything in it. */
fun Path.deleteTempDirectory() {
  if (!Files.exists(this)) return
  Files.walk(this).use { s -> s.sorted(Comparator.reverseOrder()).forEach { Files.deleteIfExists(it) } }
}
