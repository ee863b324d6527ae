/*
 * Tracks whether the host's UI thread is frozen, in a process-wide flag that freeze callbacks on
 * the application message bus set and clear.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.openapi.application.ApplicationManager

/** Tells whether the host's UI thread is frozen now (clients show the host as unresponsive); kept in step with freeze reports. */
class UnattendedHostUiDiagnosticsService {
  /**
   * The subscription exists only once the service has been created, so it must be instantiated
   * before freezes are reported.
   */
  init {
    ApplicationManager.getApplication().messageBus.connect().subscribe(IdePerformanceListener.TOPIC, UnattendedHostUiDiagnosticsServiceRegisterClosure())
  }

  companion object {
    /**
     * Kept in the companion so readers need no service instance; volatile because listeners and
     * readers may run on different threads.
     */
    @Volatile private var backendUnresponsive = false

    @JvmStatic fun setBackendUnresponsive(value: Boolean) { backendUnresponsive = value }
    @JvmStatic fun isBackendUnresponsive(): Boolean = backendUnresponsive
  }
}
