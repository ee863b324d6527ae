// Stand-in for the host IDE's API (not rebuilt): listener of a popup's showing and closing.
package com.intellij.openapi.ui.popup

class LightweightWindowEvent(val popup: JBPopup?, val isOk: Boolean = false)

interface JBPopupListener {
  fun beforeShown(event: LightweightWindowEvent) {}
  fun onClosed(event: LightweightWindowEvent) {}
}
