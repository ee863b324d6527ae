/*
 * Reads a process's command line on the IO dispatcher, using a reader picked once for the running
 * OS. On Linux it reads /proc; elsewhere it asks the JVM's process handles. Both give an empty
 * command line when the process can't be read.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.openapi.util.SystemInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

/** What is known of a running process. */
data class ProcessInfo(val pid: Int, val commandLine: String)

/** Reads the command line of a process by its id, in the way the current OS offers. */
abstract class ProcessInfoUtil {
  abstract suspend fun get(pid: Int): ProcessInfo

  /** Linux: the NUL-separated /proc/PID/cmdline. */
  private class Linux : ProcessInfoUtil() {
    override suspend fun get(pid: Int) = withContext(Dispatchers.IO) {
      // A missing or unreadable file, for example for a process that has already exited, gives an
      // empty command line.
      val raw = runCatching { Files.readAllBytes(Path.of("/proc", pid.toString(), "cmdline")) }.getOrDefault(ByteArray(0))
      // Trailing NULs are cut first so that they don't turn into a trailing space: "ls\0-l\0"
      // becomes "ls -l".
      ProcessInfo(pid, raw.decodeToString().trimEnd('\u0000').replace('\u0000', ' '))
    }
  }

  /** Elsewhere: what the JVM's process handles tell. */
  private class Other : ProcessInfoUtil() {
    override suspend fun get(pid: Int) = withContext(Dispatchers.IO) {
      // An unknown pid gives an empty Optional, and an empty command line follows.
      val info = ProcessHandle.of(pid.toLong()).map { it.info() }
      ProcessInfo(pid, info.flatMap { it.commandLine() }.orElse(""))
    }
  }

  companion object {
    /**
     * Makes a new reader on each call, chosen by SystemInfo.isLinux.
     */
    fun getForCurrentOs(): ProcessInfoUtil = if (SystemInfo.isLinux) Linux() else Other()
  }
}
