/*
 * Defines the hooks that extensions register under EP_NAME; the runner asks every registered
 * customizer for a command-line patcher and applies each non-null one.
 */
package com.intellij.python.profiler

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.python.run.CommandLinePatcher

/**
 * Extends profiling: reads samples of other profilers, patches the profiled command line, and works on a finished profile.
 */
interface PythonProfilerCustomizer {
  fun parseSample(name: String): Sample?

  fun createCommandLinePatcher(): CommandLinePatcher?

  fun postprocessProfile(project: Project, profile: ProfileStats)

  companion object {
    // JvmField exposes EP_NAME to Java as a plain static field.
    @JvmField
    val EP_NAME: ExtensionPointName<PythonProfilerCustomizer> = ExtensionPointName.create("com.intellij.python.profiler.customizer")
  }
}
