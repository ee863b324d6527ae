/*
 * Suspendable action that makes sure a user-supplied directory exists and returns its path.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure2(
  private val userProvidedDist: Path
) : suspend (CoroutineScope) -> Path {
  override suspend fun invoke(scope: CoroutineScope): Path {
    // Creates any missing parents too, and an existing directory is fine, but an existing
    // non-directory file throws.
    return Files.createDirectories(userProvidedDist)
  }
}
