/*
 * Represents the debuggee in the run tool: stopping reports termination with exit code 0, and
 * detaching only reports the detach.
 */
package com.intellij.python.dap

import com.intellij.execution.process.ProcessHandler
import java.io.OutputStream

/** The debug session's process handler: the debuggee runs under the adapter, so this handler only carries its output and its end. */
class PythonDapProcessHandler : ProcessHandler() {
  override fun destroyProcessImpl() = notifyProcessTerminated(0)

  override fun detachProcessImpl() = notifyProcessDetached()

  /**
   * False, so stopping the session destroys rather than detaches.
   */
  override fun detachIsDefault(): Boolean = false

  /**
   * No stream is offered for typing input to the debuggee.
   */
  override fun getProcessInput(): OutputStream? = null
}
