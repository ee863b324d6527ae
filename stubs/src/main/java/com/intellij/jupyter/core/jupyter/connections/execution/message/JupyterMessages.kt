// Stand-in for the host's Jupyter plug-in (not rebuilt): kernel messages (output and status).
package com.intellij.jupyter.core.jupyter.connections.execution.message

enum class JupyterKernelState { STARTING, BUSY, IDLE, ERROR }

open class JupyterMessage(val msgType: String, val content: Map<String, String>)

class JupyterStatusMessage(val executionState: JupyterKernelState) : JupyterMessage("status", mapOf("execution_state" to executionState.name.lowercase()))
