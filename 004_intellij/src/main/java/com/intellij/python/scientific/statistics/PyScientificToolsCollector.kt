/*
 * Reports per-project state metrics in the "python.scientific" group, at present a single flag for
 * whether matplotlib output goes to the tool window. getMetrics reads this application-wide
 * setting, emits the metric only when it is on, and attaches Python info when exactly one module
 * has an SDK.
 */
package com.intellij.python.scientific.statistics

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.python.scientific.PySciApplicationComponent
import com.jetbrains.python.statistics.getModules
import com.jetbrains.python.statistics.getPythonSpecificInfo
import com.jetbrains.python.statistics.registerPythonSpecificEvent

class PyScientificToolsCollector : ProjectUsagesCollector() {

  private val GROUP: EventLogGroup = EventLogGroup("python.scientific", 8)

  private val MATPLOTLIB_IN_TOOLWINDOW_USED = GROUP.registerPythonSpecificEvent("matplotlib_in_toolwindow_used")

  override fun getGroup(): EventLogGroup = GROUP

  override fun getMetrics(project: Project): Set<MetricEvent> {
    val metricToUsage = mapOf(
      MATPLOTLIB_IN_TOOLWINDOW_USED to PySciApplicationComponent.getInstance().isMatplotlibInToolwindow)

    // filterValues drops false flags, so a disabled setting yields an empty set rather than a
    // metric with a false value.
    return metricToUsage.filterValues { it }
      .mapTo(mutableSetOf()) { (key, _) ->
        val data = mutableListOf<EventPair<*>>()
        // Add information only if there's 1 sdk for clear statistics
        val modulesWithSdk = getModules(project)
          .filter { ModuleRootManager.getInstance(it).sdk != null }
        // With zero SDK modules, or two or more, the metric is sent with no extra data.
        if (modulesWithSdk.size == 1) data.addAll(getPythonSpecificInfo(modulesWithSdk[0]))
        key.metric(data)
      }
  }
}
