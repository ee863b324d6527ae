/*
 * Keeps a new lifetime definition open while collecting a ConnectionInfo StateFlow, then
 * terminates it. The collection runs only if ConnectionStarter was enabled on entry.
 */
package com.jetbrains.thinclient.connection2

import com.intellij.ide.z.m
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionInfo
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class StateFlowLifetimeLambda(
    private val flow: StateFlow<ConnectionInfo?>,
    private val starter: ConnectionStarter
) {
  suspend fun run() {
    // Read once, so the setEnabled call below does not change this local.
    val enabled = ConnectionStarter.isEnabled()
    // The definition lives only as long as the scope below runs
    val definition = LifetimeDefinition()
    try {
      val lifetime = definition.lifetime
      if (enabled) {
        coroutineScope {
          if (m.y() != null) {
            // enabled is true here, so this sets the starter to false.
            ConnectionStarter.setEnabled(!enabled)
          }
          // Collecting a StateFlow never completes, so run suspends here until cancelled.
          flow.collect { }
        }
      }
    }
    finally {
      // Runs on both normal exit and cancellation.
      definition.terminate()
    }
  }
}
