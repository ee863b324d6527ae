// Stand-in for the host's Jupyter plug-in (not rebuilt): how a kernel task ended.
package com.intellij.jupyter.core.jupyter.connections.execution

sealed class JupyterTaskExecutorResult {
  object FinishedSuccessfully : JupyterTaskExecutorResult()
  object Aborted : JupyterTaskExecutorResult()
  class Failed(val message: String) : JupyterTaskExecutorResult() {
    override fun toString(): String = "Failed($message)"
  }
}
