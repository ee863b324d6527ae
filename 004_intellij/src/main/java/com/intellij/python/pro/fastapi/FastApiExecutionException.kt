package com.intellij.python.pro.fastapi

import com.intellij.execution.ExecutionException
import com.intellij.openapi.util.NlsContexts

import javax.swing.event.HyperlinkEvent
import javax.swing.event.HyperlinkListener

/**
 * An [ExecutionException] that passes hyperlink events from its message to the given listener.
 */
class FastApiExecutionException(@NlsContexts.DialogMessage message: String,
                                private val listener: ((HyperlinkEvent) -> Unit)?) : ExecutionException(message), HyperlinkListener {
  companion object {
    const val runConfigLinkMarker = "edit"
  }

  /**
   * Hyperlink events from the message are passed on unchanged; with a null listener they are
   * ignored.
   */
  override fun hyperlinkUpdate(e: HyperlinkEvent) {
    listener?.invoke(e)
  }
}
