/*
 * Suspendable action that creates a symbolic link at linkPath pointing to ideHome and returns the
 * link's path.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(
  private val linkPath: Path,
  private val ideHome: Path
) : suspend (CoroutineScope) -> Path {
  override suspend fun invoke(scope: CoroutineScope): Path {
    // Throws if linkPath already exists, and ideHome is not required to exist.
    return Files.createSymbolicLink(linkPath, ideHome)
  }
}
