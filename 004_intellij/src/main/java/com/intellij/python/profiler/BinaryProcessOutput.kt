/*
 * Holds one process run's results; exitCode -1 and an empty array mean nothing was recorded.
 */
package com.intellij.python.profiler

import com.intellij.execution.process.ProcessOutput

class BinaryProcessOutput {
  var exitCode: Int = -1
  var binaryOutput: ByteArray = ByteArray(0)
  val processOutput: ProcessOutput = ProcessOutput()
}
