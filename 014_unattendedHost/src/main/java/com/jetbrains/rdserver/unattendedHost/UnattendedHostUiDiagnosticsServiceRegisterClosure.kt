/*
 * Tracks UI freezes in UnattendedHostUiDiagnosticsService, marking the backend unresponsive when a
 * freeze starts and responsive again when it ends.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import java.nio.file.Path

class UnattendedHostUiDiagnosticsServiceRegisterClosure internal constructor() : IdePerformanceListener {
  override fun uiFreezeStarted(reportDir: Path) {
    UnattendedHostUiDiagnosticsService.setBackendUnresponsive(true)
  }

  /**
   * The flag is cleared whatever the duration, even with no report directory.
   */
  override fun uiFreezeFinished(durationMs: Long, reportDir: Path?) {
    UnattendedHostUiDiagnosticsService.setBackendUnresponsive(false)
  }
}
