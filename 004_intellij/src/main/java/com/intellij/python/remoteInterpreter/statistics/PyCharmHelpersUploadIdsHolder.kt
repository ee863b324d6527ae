/*
 * Lists the single notification ID for failed helper uploads to a remote interpreter through
 * NotificationIdsHolder.
 */
package com.intellij.python.remoteInterpreter.statistics

import com.intellij.notification.impl.NotificationIdsHolder

internal class PyCharmHelpersUploadIdsHolder : NotificationIdsHolder {
  override fun getNotificationIds(): List<String> = listOf(COULD_NOT_UPLOAD_HELPERS_FOR_REMOTE_INTERPRETER)

  companion object {
    const val COULD_NOT_UPLOAD_HELPERS_FOR_REMOTE_INTERPRETER: String = "could.not.upload.helpers.for.remote.interpreter"
  }
}
