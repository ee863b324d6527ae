/*
 * Records which action classes take the write lock, and triggers an update 300 ms after the first
 * write action of a batch. Writes made during that window join the same batch. The recording and
 * the update share the listener's lock.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.concurrency.AppExecutorUtil
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Collects who takes the write lock and reports a batch to the client shortly after the first write action of the batch. */
internal class BackendWriteLocksMonitorClosure1x1(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  /**
   * Keeps each holder once, in the order it was first seen; the list beside it keeps every
   * occurrence.
   */
  val uniqueHoldersMap: MutableMap<String, String> = LinkedHashMap()
  val holdersSequence: MutableList<String> = ArrayList()
  private val scheduled = AtomicBoolean()

  override fun writeActionStarted(action: Any) {
    // The holder is the class name of the action object.
    val holder = action.javaClass.name
    synchronized(this) {
      uniqueHoldersMap.putIfAbsent(holder, holder)
      holdersSequence.add(holder)
    }
    // Only the call that flips the flag schedules an update, so a burst of writes produces one
    // update.
    if (scheduled.compareAndSet(false, true)) {
      val update = BackendWriteLocksMonitorWriteActionStartedClosure1x1x1(monitor, this)
      AppExecutorUtil.getAppScheduledExecutorService().schedule({
        // The flag is cleared before the update runs, so a write during the update schedules the
        // next batch instead of being missed.
        scheduled.set(false)
        // The update runs under the same lock as the recording, so both collections stay unchanged
        // while it reads them.
        synchronized(this) { update.run() }
      }, 300, TimeUnit.MILLISECONDS)
    }
  }
}
