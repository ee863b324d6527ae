/*
 * Wraps a ConnectionContext and, on run, passes it to SolutionManager's connection runner.
 */
package com.jetbrains.thinclient.connection2

import com.jetbrains.thinclient.connection.ConnectionContext
import com.jetbrains.thinclient.connection.SolutionManager

internal class SessionLambda(
    private val session: ConnectionContext
) {
  suspend fun run() {
    // If ConnectionStarter is not enabled, run returns without starting a connection.
    if (ConnectionStarter.isEnabled()) {
      SolutionManager.connectionRunner.runConnection(
          connectionContext = session
      )
    }
  }
}
