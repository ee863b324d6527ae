// Stand-in for the rd platform (not rebuilt): the usage statistics of pair-programming sessions (kept in memory, sent nowhere).
package com.jetbrains.rd.platform.codeWithMe.statistics

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    /** Each logged event: its name and values. */
    val events = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    fun onReconnectionFailed(connectionType: String, isReconnection: Boolean, clientType: String, pingDirect: Int, pingUiThread: Int) {
      events.add("reconnection.failed" to listOf(connectionType, isReconnection, clientType, pingDirect, pingUiThread))
    }
  }
}
