/*
 * Queues per-session callbacks until startDeliveringMessages records the session's Solution, then
 * runs them; deliver calls after that run their callback at once. One lock guards both maps, and
 * callbacks always run after it is released.
 */
package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution

/** Holds the messages for a client's protocol extensions until the client's project session is ready, then delivers them. */
class PerClientProtocolExtListenerManager {
  private val pending = HashMap<ClientProjectSession, MutableList<(Solution) -> Unit>>()
  private val started = HashMap<ClientProjectSession, Solution>()

  fun deliver(session: ClientProjectSession, message: (Solution) -> Unit) {
    val solution = synchronized(this) { started[session] ?: run { pending.getOrPut(session) { ArrayList() }.add(message); null } }
    solution?.let(message)
  }

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    // A second call for the same session replaces the Solution and finds nothing queued.
    val queued = synchronized(this) { started[session] = solution; pending.remove(session).orEmpty() }
    queued.forEach { it(solution) }
  }
}
