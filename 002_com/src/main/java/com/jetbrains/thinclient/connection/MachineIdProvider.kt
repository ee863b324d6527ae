/*
 * Reads the id from machine.id under the system path, or makes a random UUID and saves it there,
 * so later calls return the same value.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** The id of this machine, made once and kept in the system folder. */
object MachineIdProvider {
  @JvmStatic
  fun getMachineId(): String {
    val file = Path.of(PathManager.getSystemPath(), "thinclient", "machine.id")
    // Trimmed so that whitespace around the stored text does not become part of the id.
    if (Files.exists(file)) return Files.readString(file).trim()
    Files.createDirectories(file.parent)
    return UUID.randomUUID().toString().also { Files.writeString(file, it) }
  }
}
