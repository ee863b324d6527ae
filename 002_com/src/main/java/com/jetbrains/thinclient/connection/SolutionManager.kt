/*
 * Holds two concurrent maps keyed by protocol id, which SolutionCoroutine fills and empties. It
 * also holds one process-wide ConnectionRunner shared by every manager.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The host's projects (solutions) that the client shows, by their id on the protocol. */
class SolutionManager {
  val solutions = ConcurrentHashMap<Int, Solution>()
  /** The session each solution coroutine runs for. */
  val sessions = ConcurrentHashMap<Int, UUID>()

  companion object {
    @JvmStatic val connectionRunner: ConnectionRunner = ConnectionRunner()
  }
}
