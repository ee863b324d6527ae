/*
 * Keeps a per-process status file under the IDE system folder up to date, rewriting it every
 * minute on the application's scheduled executor.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Keeps this host in the list of running hosts: a status file with its pid and direct link, renewed every minute. */
object UnattendedHostRecentTrackingHelper {
  private var renewal: ScheduledFuture<*>? = null

  /**
   * Computed on each access; the pid keeps hosts that share the folder apart, for example
   * host-4242.status.
   */
  val statusFile: Path get() = Path.of(PathManager.getSystemPath(), "unattended", "host-${ProcessHandle.current().pid()}.status")

  @Synchronized
  fun startCommonStatusRenewal() {
    // Synchronized and checked, so repeated calls schedule only one task.
    if (renewal != null) return
    // The first run happens at once, and each later run a minute after the previous one finished.
    // An exception from renew stops later runs, as for any task given to scheduleWithFixedDelay.
    renewal = AppExecutorUtil.getAppScheduledExecutorService().scheduleWithFixedDelay(::renew, 0, 1, TimeUnit.MINUTES)
  }

  private fun renew() {
    Files.createDirectories(statusFile.parent)
    // Overwrites the whole file; link is empty until the unattended mode has built one, and
    // renewed is in epoch milliseconds.
    Files.writeString(statusFile, "pid=${ProcessHandle.current().pid()}\nlink=${UnattendedModeManagerImpl.getInstance().remoteDevDirectLink() ?: ""}\n" +
                                  "renewed=${System.currentTimeMillis()}\n")
  }
}
