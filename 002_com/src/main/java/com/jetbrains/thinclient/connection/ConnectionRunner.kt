/*
 * Tracks running connection contexts in a thread-safe list. The companion's run registers a
 * context with the shared runner and removes it when its scope ends.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

/** Runs the connections of a context; a connection handed with a closeable context ends when either context closes. */
class ConnectionRunner {
  private val running = CopyOnWriteArrayList<ConnectionContext>()

  fun runConnection(connectionContext: ConnectionContext) {
    // addIfAbsent keeps one entry per context, so running a context twice still needs only one
    // stop.
    running.addIfAbsent(connectionContext)
  }

  /**
   * Membership uses ConnectionContext equality, which is identity because that class does not
   * override equals.
   */
  fun isRunning(connectionContext: ConnectionContext): Boolean = connectionContext in running

  fun stop(connectionContext: ConnectionContext) {
    running.remove(connectionContext)
  }

  companion object {
    fun run(context: Context, data: ConnectionContext) {
      // A scope that has already ended registers nothing, so no stop handler is left behind.
      if (!context.lifetime.isAlive) return
      SolutionManager.connectionRunner.runConnection(data)
      context.lifetime.onTermination { SolutionManager.connectionRunner.stop(data) }
    }

    fun run(context: Context, data: ConnectionContext, closeable: Context) {
      run(context, data)
      // Either scope ending stops the connection; the second stop finds nothing to remove and does
      // nothing.
      closeable.lifetime.onTermination { SolutionManager.connectionRunner.stop(data) }
    }
  }
}
