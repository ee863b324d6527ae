// Stand-in for the host's Jupyter plug-in (not rebuilt): cell outputs, as kernel messages carry them.
package com.intellij.jupyter.core.jupyter.nbformat

import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage

sealed class JupyterOutputsBase {
  companion object {
    /** The output a kernel message carries, or null when it carries none. */
    @JvmStatic
    fun fromMessage(message: JupyterMessage): JupyterOutputsBase? = when (message.msgType) {
      "stream" -> JupyterStreamOutput(message.content["name"] ?: "stdout", message.content["text"].orEmpty().split("\n"))
      "error" -> JupyterErrorOutput(message.content["traceback"].orEmpty())
      else -> null
    }
  }
}

class JupyterStreamOutput(val name: String, val text: List<String>) : JupyterOutputsBase()

class JupyterErrorOutput(val traceback: String) : JupyterOutputsBase()
