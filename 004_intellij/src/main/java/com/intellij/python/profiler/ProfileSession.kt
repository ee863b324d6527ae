/*
 * Builds the profiler's run tab and opens profiling results in an editor.
 * buildProfileRunContentDescriptor wraps a console in a panel with a vertical toolbar on its left.
 * It fills that toolbar with snapshot, stop and close actions. The path helpers turn a path from
 * the profiled process into a local one, either unchanged or through a PathMapper.
 * openProfileResultsInEditor passes that function and the stats to a virtual file, which it opens
 * on the UI thread.
 */
package com.intellij.python.profiler

import com.intellij.execution.actions.StopProcessAction
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.actions.CloseAction
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.util.PathMapper

import java.awt.BorderLayout
import java.nio.file.Path

import javax.swing.JComponent
import javax.swing.JPanel

internal fun buildProfileRunContentDescriptor(project: Project, consoleView: ConsoleView,
                                              processHandler: ProcessHandler, profilerCommunication: ProfilerCommunication,
                                              @NlsSafe name: String): RunContentDescriptor {
  val executor = DefaultRunExecutor.getRunExecutorInstance()
  // The group starts empty and goes into the toolbar before the descriptor exists. The actions are
  // added afterwards because CloseAction needs the descriptor, and the toolbar still shows them
  // because it holds this same group object.
  val actions = DefaultActionGroup()
  val panel = createConsolePanel(consoleView, actions)
  val descriptor = RunContentDescriptor(consoleView, processHandler, panel, name, AllIcons.Actions.Profile)
  actions.add(SnapshotAction(project, profilerCommunication, processHandler))
  actions.add(StopProcessAction("Stop process", "Stops current process", processHandler))
  actions.add(CloseAction(executor, descriptor, project))
  return descriptor
}

private fun createConsolePanel(view: ConsoleView, actions: ActionGroup): JComponent =
  JPanel().apply {
    layout = BorderLayout()
    add(view.component, BorderLayout.CENTER)
    add(createToolbar(actions), BorderLayout.WEST)
  }


/**
 * The false argument makes the toolbar vertical, which matches its WEST placement in the console
 * panel.
 */
private fun createToolbar(actions: ActionGroup): JComponent =
  ActionManager.getInstance().createActionToolbar("PyProfileSession", actions, false)
    .apply {
      setTargetComponent(null)
    }.component

/**
 * Used when no path mapper is found, so paths from the profiled process are taken as local paths
 * unchanged.
 */
val identityFunction: (Path) -> (Path) = { path: Path -> path }

/**
 * The mapper works on strings, so the path is passed through toString and the mapped string is
 * returned without being parsed back into a Path.
 */
fun PathMapper.asLocalPathFunction(): (Path) -> String =
  { path -> convertToLocal(path.toString()) }

fun openProfileResultsInEditor(project: Project, profileData: ProfileStats, file: String?, localPathFunction: (Path) -> (Path)) =
  ApplicationManager.getApplication().invokeLater({
                                                    val manager = FileEditorManager.getInstance(project)
                                                    manager.openFile(ProfilerSessionVirtualFileImpl(profileData, localPathFunction, file), true)
                                                  }, project.disposed)
