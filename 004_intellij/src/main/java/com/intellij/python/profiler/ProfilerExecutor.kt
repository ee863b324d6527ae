/*
 * Defines the run executor for profiling. It appears in the Run tool window, uses the profile icon
 * in the tool window and on its action, and takes its description, action name and start text from
 * localized bundle messages looked up by key.
 */
package com.intellij.python.profiler

import com.intellij.execution.Executor
import com.intellij.icons.AllIcons

import javax.swing.Icon

class ProfilerExecutor : Executor() {
  override fun getToolWindowId(): String {
    return "Run"
  }

  override fun getToolWindowIcon(): Icon {
    return AllIcons.Actions.Profile
  }

  override fun getIcon(): Icon {
    return AllIcons.Actions.Profile
  }

  /**
   * No separate disabled icon is supplied, so this returns null.
   */
  override fun getDisabledIcon(): Icon? {
    return null
  }

  override fun getDescription(): String {
    return PythonProfilerBundle.message("python.profiler.executor.description")
  }

  override fun getActionName(): String {
    return PythonProfilerBundle.message("python.profiler.executor.action.name")
  }

  /**
   * Returns the companion constant, so other code can recognise this executor by
   * PROFILE_EXECUTOR_ID without holding an instance.
   */
  override fun getId(): String {
    return PROFILE_EXECUTOR_ID
  }

  override fun getStartActionText(): String {
    return PythonProfilerBundle.message("python.profiler.executor.start.action.text")
  }

  override fun getContextActionId(): String {
    return "RunProfiler"
  }

  override fun getHelpId(): String? {
    return null
  }

  companion object {
    const val PROFILE_EXECUTOR_ID = "Profiler"
  }
}
