/*
 * Logs usage-statistics counter events for the Python profiler in the py.profiler event log group.
 * Each event and field is registered on the group when the companion object is initialised.
 * Callers log through the three companion functions: when a profiling session starts, when a
 * session completes, and which profiler type was used. getGroup exposes that same group to the
 * statistics framework.
 */
package com.intellij.python.profiler.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

class PyProfilerUsageCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup {
    return GROUP
  }

  companion object {
    private const val VERSION = 2

    private val GROUP = EventLogGroup("py.profiler", VERSION)
    private const val TYPE = "type"
    /**
     * The type field is declared with these three allowed values only: CPROFILE, YAPPI and VMPROF.
     */
    val PROFILER_TYPE: StringEventField = EventFields.String(TYPE, listOf("CPROFILE", "YAPPI", "VMPROF"))

    private val START_PROFILING_SESSION_EVENT: EventId = GROUP.registerEvent(("start.profiling.session"), "Event triggered when profiling session starts")
    private val SESSION_COMPLETE_COUNT_EVENT: EventId = GROUP.registerEvent(("session.complete.count"), "Event triggered when a profiling session is completed")
    /**
     * logProfilerType records its type argument through this event. That argument is described by
     * PROFILER_TYPE and its list of allowed values.
     */
    private val PROFILER_TYPE_EVENT: EventId1<String> = GROUP.registerEvent("profiler.type", PROFILER_TYPE, "Record profiler type")

    fun logStartProfilingProcess(project: Project) {
      START_PROFILING_SESSION_EVENT.log(project)
    }

    fun logSessionCompleteCount(project: Project) {
      SESSION_COMPLETE_COUNT_EVENT.log(project)
    }

    fun logProfilerType(project: Project, type: String) {
      PROFILER_TYPE_EVENT.log(project, type)
    }
  }
}
