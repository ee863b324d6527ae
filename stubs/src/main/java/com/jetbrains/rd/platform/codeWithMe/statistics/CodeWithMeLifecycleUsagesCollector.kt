// Stand-in for the rd platform (not rebuilt): the usage statistics of pair-programming sessions (kept in memory, sent nowhere).
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    /** Each logged event: its name and values. */
    val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    fun onReconnectionFailed(connectionType: String, isReconnection: Boolean, clientType: String, pingDirect: Int, pingUiThread: Int) {
      events.add("reconnection.failed" to listOf(connectionType, isReconnection, clientType, pingDirect, pingUiThread))
    }

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestCount: Int, permissions: Any?, transport: Any, remoteDev: Boolean) {
      events.add("guest.connected" to listOf(sessionId, clientId, guestCount, permissions, transport, remoteDev))
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, minutes: Int) {
      events.add("guest.disconnected" to listOf(sessionId, clientId, currentGuests, minutes))
    }
  }
}
