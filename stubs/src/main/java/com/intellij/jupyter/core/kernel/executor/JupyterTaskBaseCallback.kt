// Stand-in for the host's Jupyter plug-in (not rebuilt): what a task hands the kernel's messages to.
package com.intellij.jupyter.core.kernel.executor

import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterStatusMessage

open class JupyterTaskBaseCallback {
  open fun onStatus(message: JupyterStatusMessage) {}
  open fun onUpdateOutput(message: JupyterMessage) {}
}
