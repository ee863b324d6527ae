/*
 * Lists the single notification ID for execution errors through NotificationIdsHolder.
 */
package com.intellij.python.remoteInterpreter.statistics

import com.intellij.notification.impl.NotificationIdsHolder

internal class WSLRSyncIdsHolder : NotificationIdsHolder {
  override fun getNotificationIds(): List<String> = listOf(EXECUTION_EXCEPTION)

  companion object {
    const val EXECUTION_EXCEPTION: String = "execution.exception"
  }
}
