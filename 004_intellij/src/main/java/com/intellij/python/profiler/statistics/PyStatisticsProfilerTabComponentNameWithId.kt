/*
 * Names the statistics tab. Its title comes from PythonProfilerBundle, and its fixed id,
 * statistics, is also listed by PythonProfilerStatisticsAllowedList.
 */
package com.intellij.python.profiler.statistics

import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import com.intellij.python.profiler.PythonProfilerBundle

object PyStatisticsProfilerTabComponentNameWithId : ProfilerTabComponentNameWithId {
  private const val ID = "statistics"

  override fun getTitle(): String {
    return PythonProfilerBundle.message("python.profiler.view.statistics.tab.title")
  }

  override fun getId(): String {
    return ID
  }
}
