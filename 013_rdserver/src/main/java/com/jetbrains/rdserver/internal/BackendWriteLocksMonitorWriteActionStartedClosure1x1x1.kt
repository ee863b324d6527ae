/*
 * A queued update that sends the holders gathered by the given listener to the session's protocol
 * model as a write-lock event. It then empties the listener's collections.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel

internal class BackendWriteLocksMonitorWriteActionStartedClosure1x1x1(private val monitor: BackendWriteLocksMonitor, private val listener: BackendWriteLocksMonitorClosure1x1) : Update("") {
  override fun run() {
    if(monitor.serviceLifetime.isNotAlive) return
    monitor.session.protocolModel.writeLockAcquired.fire(
      WriteLockInfo(listener.uniqueHoldersMap.values.toList(),
                    listener.holdersSequence
      )
    )
    // Clearing after firing means the next event starts from empty, so the same holders are not
    // reported again.
    listener.uniqueHoldersMap.clear()
    listener.holdersSequence.clear()
  }

}
