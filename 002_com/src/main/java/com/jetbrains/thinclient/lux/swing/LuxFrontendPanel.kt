/*
 * A Swing panel drawn from the host's operations. Renderer listeners are registered for a lifetime
 * and removed when it ends. Each applied operation notifies them and then schedules a repaint. A
 * forced repaint queues a callback and fires hostRepaintRequested; a later hostRepainted runs the
 * queued callbacks and clears them.
 */
package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

/** A panel that shows a component of the host, drawn by the host's drawing operations. */
open class LuxFrontendPanel : JPanel() {
  private val rendererListeners = CopyOnWriteArrayList<LuxRendererListener>()
  private val repaintCallbacks = CopyOnWriteArrayList<() -> Unit>()
  /** Fires when the panel asks the host to draw it again. */
  val hostRepaintRequested = Signal<Unit>()

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    rendererListeners.add(listener)
    lifetime.onTermination { rendererListeners.remove(listener) }
  }

  /** Applies a drawing operation of the host and tells the listeners. */
  fun applyDrawOperation(operation: LxDrawOperation) {
    // Listeners are told about the operation before the repaint is scheduled.
    rendererListeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    repaint()
  }

  /** Asks the host to draw the whole panel again; [onRepainted] runs once the host has drawn it. */
  fun forceHostToRepaint(onRepainted: () -> Unit) {
    repaintCallbacks.add(onRepainted)
    hostRepaintRequested.fire(Unit)
  }

  /** The host finished a full repaint. */
  fun hostRepainted() {
    val callbacks = repaintCallbacks.toList()
    // Only the snapshot is removed, so a callback queued while these run waits for the next
    // hostRepainted instead of running now.
    repaintCallbacks.removeAll(callbacks)
    callbacks.forEach { it() }
  }
}
