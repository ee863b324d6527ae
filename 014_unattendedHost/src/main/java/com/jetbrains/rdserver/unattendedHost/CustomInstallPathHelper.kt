/*
 * Checks that the backend location named by the remote.dev.backend.location property still
 * resolves to this IDE's home, and logs a warning when it does not.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** The backend location registered for clients (a link to the IDE's home, see UnattendedRegisterBackendLocationStarter). */
object CustomInstallPathHelper {
  private val LOG = Logger.getInstance(CustomInstallPathHelper::class.java)

  /** -Dremote.dev.backend.location names the link; unset, nothing is registered. */
  val registeredLink: Path? get() = System.getProperty("remote.dev.backend.location")?.let(Path::of)

  /** Warns when the registered link is broken or points to another IDE than this one; returns whether it points here. */
  fun checkPath(): Boolean {
    // With no property set there is nothing to check, so this counts as correct.
    val link = registeredLink ?: return true
    val home = Path.of(PathManager.getHomePath()).toRealPath()
    // toRealPath follows the link and fails on a dangling or missing one, which becomes null and
    // leads to the broken-link warning. Comparing real paths makes two spellings of the same
    // folder equal.
    val target = runCatching { link.toRealPath() }.getOrNull()
    if (target == home) return true
    LOG.warn(if (target == null || !Files.exists(target)) "The backend location $link is broken" else "The backend location $link points to $target, not to $home")
    return false
  }
}
