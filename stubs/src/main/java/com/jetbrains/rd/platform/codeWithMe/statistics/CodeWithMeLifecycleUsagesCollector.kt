// Stand-in for the host IDE's usage statistics (not rebuilt): session lifecycle events, kept in memory (no upload).
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    val events = java.util.concurrent.CopyOnWriteArrayList<String>()
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestCount: Int, permissions: Any?, transport: Any, remoteDev: Boolean) {
      events.add("guest connected: session=$sessionId client=$clientId guests=$guestCount permissions=$permissions transport=$transport remoteDev=$remoteDev")
    }
    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, minutes: Int) {
      events.add("guest disconnected: session=$sessionId client=$clientId guests=$currentGuests minutes=$minutes")
    }
  }
}
