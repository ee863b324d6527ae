/*
 * Registers an application listener for a client project session, but only after the project
 * finishes initializing. The listener's registration is tied to this service's lifetime.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

internal class BackendWriteLocksMonitor(internal val session: ClientProjectSession) : LifetimedService() {

  init {
    StartupManager.getInstance(session.project).runWhenProjectIsInitialized {
      // Skips registration if the service lifetime has already ended by the time project
      // initialization completes.
      if (serviceLifetime.isNotAlive) return@runWhenProjectIsInitialized

      application.addApplicationListener(BackendWriteLocksMonitorClosure1x1(this), this)
    }
  }

}
