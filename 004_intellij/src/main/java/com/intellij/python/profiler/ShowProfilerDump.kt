/*
 * Wraps the profiler data in a dump panel named after the project, with a fixed panel id and no
 * configuration or preselected method. It adds the panel as a new tab in the project's profiler
 * tool window.
 */
package com.intellij.python.profiler

import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.api.ProfilerData

internal fun showProfilerDump(
  project: Project,
  profilerData: ProfilerData,
) =
  ProfilerToolWindowManager
    .getInstance(project)
    .addProfilerDumpTab(
      ProfilerDumpPanel(
        project = project,
        profilerData = profilerData,
        virtualMachineName = project.name,
        id = "PyProfiler.ProfilerPanel",
        configurationName = null,
        selectedMethod = null,
      ),
    )
