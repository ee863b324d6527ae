package com.intellij.platform.split.connection.dispatch

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.property.SplitConnection
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.reactive.IScheduler

internal class ScheduledDispatchHelper(private val delegate: IRdWireableDispatchHelper,
                                       private val splitConnection: SplitConnection) : IRdWireableDispatchHelper by delegate {
  override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
    // Work aimed at the EDT (explicitly or through the protocol's default scheduler)
    // goes to the connection's own EDT scheduler when it has one.
    val sch = if (scheduler == EdtScheduler ||
                  (scheduler == null && splitConnection.model().protocol?.scheduler == EdtScheduler))
      splitConnection.clientEdtScheduler() ?: scheduler
    else scheduler
    delegate.dispatch(sch) {
      ClientId.withExplicitClientId(splitConnection.clientId()) {
        action()
      }
    }
  }
}
