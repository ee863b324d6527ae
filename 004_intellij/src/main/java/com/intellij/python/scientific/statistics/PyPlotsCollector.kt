/*
 * Logs plot usage statistics as counter events in the "python.plots" group, version 8, each fired
 * by a caller at the moment something happens. A settings toggle maps through the SETTING enum to
 * one of two boolean events. Notification events carry Python info taken from the project's first
 * SDK. Each plot received logs whether it succeeded and its PlotsType.
 */
package com.intellij.python.scientific.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.figures.display.PlotsType
import com.jetbrains.python.statistics.getPythonSpecificInfo
import com.jetbrains.python.statistics.getSdks
import com.jetbrains.python.statistics.registerPythonSpecificEvent

object PyPlotsCollector : CounterUsagesCollector() {

  private val PY_PLOTS_GROUP = EventLogGroup("python.plots", 8)

  private val INTERACTIVE_PLOTS_SETTING = PY_PLOTS_GROUP.registerEvent( "setting.interactive.plots.enabled",  EventFields.Boolean("enabled"))

  private val PLOTS_IN_TOOLWINDOW_SETTING = PY_PLOTS_GROUP.registerEvent( "setting.plots.in.tool.window.enabled",  EventFields.Boolean("enabled"))

  private val ACCEPT_INTERACTIVE_PLOTS = PY_PLOTS_GROUP.registerPythonSpecificEvent("interactive.plots.notification.accepted")

  private val NOTIFICATION_WAS_SHOWN = PY_PLOTS_GROUP.registerPythonSpecificEvent("interactive.plots.notification.shown")

  private val ON_PLOT_ADDED = PY_PLOTS_GROUP.registerEvent("on.plot.added", EventFields.Boolean("success"), EventFields.Enum<PlotsType>("type"),
                                                           "triggered whenever a new plot is received via rest api")

  override fun getGroup(): EventLogGroup = PY_PLOTS_GROUP

  /**
   * Each SETTING value maps to its own event, so a new SETTING entry needs a matching event and a
   * branch here.
   */
  fun logSettingsEvent(setting: SETTING, is_positive: Boolean) {
    when (setting) {
      SETTING.INTERACTIVE_PLOTS -> INTERACTIVE_PLOTS_SETTING.log(is_positive)
      SETTING.PLOTS_IN_TOOLWINDOW -> PLOTS_IN_TOOLWINDOW_SETTING.log(is_positive)
    }
  }

  /**
   * is_accept defaults to false, so a call that omits it records the notification as shown rather
   * than accepted.
   */
  fun logNotificationEvent(is_accept: Boolean = false, project: Project) {
    // Only the first SDK returned for the project supplies the Python info; with no SDK, either
    // event logs an empty list.
    val sdkInfo = getSdks(project).firstOrNull()?.let { getPythonSpecificInfo(it) } ?: emptyList()

    if (is_accept) ACCEPT_INTERACTIVE_PLOTS.log(sdkInfo)
    else NOTIFICATION_WAS_SHOWN.log(sdkInfo)
  }

  /**
   * One event per received plot, with its success flag and its type.
   */
  fun onPlotAdded(success: Boolean, applicableMessageType: PlotsType) {
    ON_PLOT_ADDED.log(success, applicableMessageType)
  }

  enum class SETTING {INTERACTIVE_PLOTS, PLOTS_IN_TOOLWINDOW}
}
