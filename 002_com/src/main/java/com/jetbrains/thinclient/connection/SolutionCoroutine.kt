/*
 * Registers one solution and its session id with the manager, suspends forever, and unregisters
 * both when the coroutine is cancelled.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.UUID

/** Keeps a solution of the host known to the manager while the coroutine runs. */
internal class SolutionCoroutine(
  private val solutionManager: SolutionManager,
  private val entry: Map.Entry<Int, Solution>,
  private val sessionId: UUID,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    solutionManager.solutions[entry.key] = entry.value
    solutionManager.sessions[entry.key] = sessionId
    // delay(Long.MAX_VALUE) never ends on its own, so cancellation is the only way out, and the
    // finally block runs then.
    try { delay(Long.MAX_VALUE) }
    finally {
      // The two-argument remove clears only matching entries, so a newer solution stored under the
      // same key is left in place.
      solutionManager.solutions.remove(entry.key, entry.value)
      solutionManager.sessions.remove(entry.key, sessionId)
    }
  }
}
