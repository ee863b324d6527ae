/*
 * Runs a command line to completion and gathers its exit code and raw output bytes into a
 * BinaryProcessOutput, while a listener added at construction captures text output into that same
 * object.
 */
package com.intellij.python.profiler

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.BinaryOSProcessHandler
import com.intellij.execution.process.CapturingProcessAdapter

class BinaryProcessHandler(commandLine: GeneralCommandLine) : BinaryOSProcessHandler(commandLine) {
  private val binaryOutput = BinaryProcessOutput()

  init {
    addProcessListener(CapturingProcessAdapter(binaryOutput.processOutput))
  }

  fun runProcess(): BinaryProcessOutput {
    startNotify()
    // When waitFor returns false, the returned result keeps exitCode -1 and an empty byte array.
    if (waitFor()) {
      binaryOutput.exitCode = process.exitValue()
      binaryOutput.binaryOutput = output
    }
    else {
      LOG.info("runProcess: exit value unavailable")
    }
    return binaryOutput
  }
}
