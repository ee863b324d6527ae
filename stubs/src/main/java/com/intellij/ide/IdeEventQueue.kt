// Stand-in for the host IDE's API (not rebuilt): the IDE's event queue: an event is dispatched to its component on the Swing thread.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component
import javax.swing.SwingUtilities

/**
 * Unlike the IDE's class, this stub is not a java.awt.EventQueue subclass.
 */
class IdeEventQueue private constructor() {
  fun dispatchEvent(event: AWTEvent) {
    val target = event.source as? Component ?: return
    if (SwingUtilities.isEventDispatchThread()) target.dispatchEvent(event) else SwingUtilities.invokeLater { target.dispatchEvent(event) }
  }
  companion object {
    private val shared by lazy { IdeEventQueue() }
    @JvmStatic fun getInstance(): IdeEventQueue = shared
  }
}
