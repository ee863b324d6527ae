/*
 * Names the call graph tab. Its title comes from PythonProfilerBundle, and its fixed id,
 * callGraph, is also listed by PythonProfilerStatisticsAllowedList.
 */
package com.intellij.python.profiler.statistics

import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import com.intellij.python.profiler.PythonProfilerBundle

object PyCallGraphProfilerTabComponentNameWithId : ProfilerTabComponentNameWithId {
  private const val ID = "callGraph"

  override fun getTitle(): String {
    return PythonProfilerBundle.message("python.profiler.view.call.graph.tab.title")
  }

  override fun getId(): String {
    return ID
  }
}
