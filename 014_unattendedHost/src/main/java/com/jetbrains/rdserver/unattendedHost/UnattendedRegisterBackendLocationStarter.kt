/*
 * Implements the registerBackendLocation command. It resolves DIR, replaces DIR/backend with a
 * link to this IDE's home, and reports the outcome as a CliResult. start, which runs headless,
 * calls the same processing with no current directory and prints the message.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.coroutineScope
import java.nio.file.Files
import java.nio.file.Path

/** `registerBackendLocation DIR`: links DIR/LINK_NAME to this IDE's home so that clients find the backend there, then exits. */
class UnattendedRegisterBackendLocationStarter : IdeStarter() {
  override fun isHeadless(): Boolean = true

  override suspend fun start(args: List<String>) {
    // A null current directory makes Path.of("") the base, so a relative DIR resolves against the
    // process's working directory.
    val result = processExternalCommandLine(args, null)
    result.message()?.let(::println)
    coroutineScope { UnattendedRegisterBackendLocationStarterStartClosure2().invoke(this) }
  }

  override fun canProcessExternalCommandLine() = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = coroutineScope {
    // DIR is the second argument; without it the result is exit code 1 with the usage text.
    val dist = args.getOrNull(1) ?: return@coroutineScope CliResult(1, "usage: registerBackendLocation DIR")
    // resolve keeps an absolute DIR unchanged and appends a relative one to the base.
    val userProvidedDist = Path.of(currentDirectory ?: "").resolve(dist)
    val dir = UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure2(userProvidedDist).invoke(this)
    val link = dir.resolve(LINK_NAME)
    // Removing an earlier link first lets a second run succeed instead of colliding with it; on a
    // symbolic link this deletes the link, not the home it points to.
    Files.deleteIfExists(link)
    val ideHome = Path.of(PathManager.getHomePath())
    UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(link, ideHome).invoke(this)
    CliResult(0, "Registered the backend at $ideHome as $link")
  }

  companion object {
    const val LINK_NAME = "backend"
  }
}
