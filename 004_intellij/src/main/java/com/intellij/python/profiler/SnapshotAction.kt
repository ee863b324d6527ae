/*
 * Defines a toolbar action that asks ProfilerCommunication for a snapshot and hands the reply to
 * ProfilerCommunication.processResponse together with the project, SDK and process handler.
 */
package com.intellij.python.profiler

import com.intellij.execution.process.ProcessHandler
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.google.common.util.concurrent.MoreExecutors

/**
 * Asks the profiled process for a snapshot of the profile so far and opens it when the answer comes.
 */
class SnapshotAction(
  private val project: Project,
  private val profilerCommunication: ProfilerCommunication,
  private val processHandler: ProcessHandler,
) : AnAction(PythonProfilerBundle.messagePointer("python.profiler.snapshot.action.text"),
             PythonProfilerBundle.messagePointer("python.profiler.snapshot.action.description"), AllIcons.Actions.Profile) {
  override fun update(e: AnActionEvent) {
    // Enabled only after startNotify and before the process has terminated.
    e.presentation.isEnabled = processHandler.isStartNotified && !processHandler.isProcessTerminated
  }

  override fun actionPerformed(e: AnActionEvent) {
    val future = profilerCommunication.captureSnapshot()
    // directExecutor runs the listener on the thread that completes the future, or at once if it
    // is already done, so get returns without waiting.
    future.addListener({
      try {
        profilerCommunication.processResponse(project, profilerCommunication.sdk, future.get(), processHandler)
      }
      catch (ex: Exception) {
        // A failed capture, including an exception thrown by get, is only logged.
        LOG.warn("Snapshot failed", ex)
      }
    }, MoreExecutors.directExecutor())
  }

  /**
   * BGT lets update run off the UI thread; update only reads the handler's state.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}
