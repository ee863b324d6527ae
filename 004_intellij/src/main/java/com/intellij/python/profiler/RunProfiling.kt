/*
 * Runs the profile-and-show steps inside a cancellable background progress task whose title comes
 * from the plugin's message bundle, so the user sees progress and can stop it.
 */
package com.intellij.python.profiler

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.python.profiler.calltree.ProfilerType

internal suspend fun runProfiling(
  project: Project,
  functionStats: List<FunctionStat>,
  tabs: List<ProfilerTabInfo>,
  profiler: ProfilerType,
) =
  withBackgroundProgress(
    project = project,
    title = PythonProfilerBundle.message("progress.title.profiling"),
    cancellable = true,
  ) {
    profileAndShow(
      functionStats = functionStats,
      tabs = tabs,
      profiler = profiler,
      project = project,
    )
  }
