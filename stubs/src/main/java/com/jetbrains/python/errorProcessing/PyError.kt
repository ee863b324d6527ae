// Stand-in for the Python plug-in (host, not rebuilt): errors of Python tooling: a message, or a process that failed.
package com.jetbrains.python.errorProcessing

sealed class PyError(val message: String) {
  class Message(message: String) : PyError(message)

  /** A process that exited with an error: its command, exit code and output. */
  class ExecutionError(val command: List<String>, val exitCode: Int, val output: String) : PyError("${command.joinToString(" ")} exited with $exitCode: ${output.trim()}")

  override fun toString(): String = message
}
