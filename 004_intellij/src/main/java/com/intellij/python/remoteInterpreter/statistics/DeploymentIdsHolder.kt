/*
 * Lists the notification IDs for deployment and SSH setup messages through NotificationIdsHolder.
 * The constants give senders and this list one shared string per message.
 */
package com.intellij.python.remoteInterpreter.statistics

import com.intellij.notification.impl.NotificationIdsHolder

internal class DeploymentIdsHolder : NotificationIdsHolder {
  override fun getNotificationIds(): List<String> {
    // Order does not matter here; each of the four constants must appear once.
    return listOf(
      LOCAL_FILES_ARE_NOT_SYNCHRONIZED_WITH_THE_SERVER,
      SYNC_STILL_ENABLED,
      DEPLOYMENT_CONFIGURATION_CREATED,
      SSH_CONFIGURATION_CREATED
    )
  }

  /**
   * A new ID needs both a constant here and an entry in the list above.
   */
  companion object {
    const val LOCAL_FILES_ARE_NOT_SYNCHRONIZED_WITH_THE_SERVER: String = "local.files.are.not.synchronized.with.the.server"
    const val SYNC_STILL_ENABLED: String = "sync.still.enabled"
    const val DEPLOYMENT_CONFIGURATION_CREATED: String = "deployment.configuration.created"
    const val SSH_CONFIGURATION_CREATED: String = "ssh.configuration.created"
  }
}
