/*
 * Runs `lsof -v` as a probe and reports how it ended.
 */
package com.jetbrains.rdserver.portForwarding.utils

import java.util.concurrent.TimeUnit

/** Exit value of `lsof -v` (0 when lsof is installed and runs); throws IOException when it can't be started. */
internal fun Runtime.lsofExitValue(): Int {
  val process = exec(arrayOf("lsof", "-v"))
  // Both output streams are drained before waiting, so a full pipe can't stall the child process.
  process.inputStream.readAllBytes(); process.errorStream.readAllBytes()
  // A run longer than a minute is killed and counted as a failure, with 1.
  if (!process.waitFor(1, TimeUnit.MINUTES)) { process.destroyForcibly(); return 1 }
  return process.exitValue()
}
