/*
 * Lists the two plot notification ids, kept as constants below, so the platform's notification ids
 * holder can report them.
 */
package com.intellij.python.scientific.statistics

import com.intellij.notification.impl.NotificationIdsHolder

class PlotsIdsHolder : NotificationIdsHolder {
  override fun getNotificationIds(): List<String> {
    return listOf(FILE_SAVED, ALL_PLOTS_ARE_SAVED)
  }
  companion object {
    const val FILE_SAVED = "file.saved"
    const val ALL_PLOTS_ARE_SAVED = "all.plots.are.saved"
  }
}
