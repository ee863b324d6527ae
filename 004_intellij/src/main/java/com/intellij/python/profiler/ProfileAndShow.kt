/*
 * Turns the collected function statistics into profiler data, shows it, then records one completed
 * profiling session in usage statistics.
 */
package com.intellij.python.profiler

import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.calltree.ProfilerType
import com.intellij.python.profiler.calltree.createProfileData
import com.intellij.python.profiler.statistics.PyProfilerUsageCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun profileAndShow(
  functionStats: List<FunctionStat>,
  tabs: List<ProfilerTabInfo>,
  profiler: ProfilerType,
  project: Project,
) {

  val profilerData = createProfileData(functionStats, tabs, profiler, project)

  // Only showing the dump runs on the EDT, since it adds a tool window tab; building the data
  // above stays in the caller's context.
  withContext(Dispatchers.EDT) {
    showProfilerDump(project, profilerData)
  }

  // Logged only after the tab is shown, so an exception or cancellation in the earlier steps skips
  // it.
  PyProfilerUsageCollector.logSessionCompleteCount(project)
}
