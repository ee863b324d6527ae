/*
 * Fans each sent event out to the registered listeners.
 */
package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the client's UI events on Lux components to the host and tells the listeners of each. */
class LuxEventSynchronizer {
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  /**
   * Copy-on-write, so listeners can be added or removed while send is iterating; such a change
   * takes effect from the next send.
   */
  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  fun addListener(listener: LuxEventListener) { listeners.add(listener) }
  fun removeListener(listener: LuxEventListener) { listeners.remove(listener) }

  fun send(event: LxEvent) {
    listeners.forEach { it.eventSent(event) }
  }
}
