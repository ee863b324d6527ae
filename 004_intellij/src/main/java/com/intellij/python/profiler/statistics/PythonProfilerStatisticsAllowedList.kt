/*
 * Lists the Python profiler tab ids that profiler statistics may report, reading them from the two
 * tab objects so the ids stay in step. It lists no event ids, no non-action place names and no
 * timeline groups.
 */
package com.intellij.python.profiler.statistics

import com.intellij.profiler.statistics.ProfilerStatisticsAllowedList

class PythonProfilerStatisticsAllowedList : ProfilerStatisticsAllowedList {
  override fun getTabIds(): List<String> {
    return listOf(
      PyStatisticsProfilerTabComponentNameWithId.getId(),
      PyCallGraphProfilerTabComponentNameWithId.getId(),
    )
  }

  override fun getEventIds(): List<String> {
    return emptyList()
  }

  override fun getAllowedNonActionPlaceNames(): List<String> {
    return emptyList()
  }

  override fun getTimelineGroups(): List<String> {
    return emptyList()
  }
}
