/*
 * Keeps one Slot for the whole service, so current() always returns the same object, which starts
 * enabled.
 */
package com.intellij.platform.split.connection.holder

import com.intellij.openapi.components.service

/** The client's current connection slot (an application service); a disabled slot is not reconnected. */
class ConnectionHolder {
  class Slot {
    /**
     * Volatile, so a change made by setEnabled is seen on every thread.
     */
    @Volatile
    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
      this.enabled = enabled
    }
  }

  private val current = Slot()

  fun current(): Slot = current

  companion object {
    @JvmStatic
    val instance: ConnectionHolder get() = service()
  }
}
