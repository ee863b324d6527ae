/*
 * Opens the source locations of the selected profiler entry. update reads the call graph and
 * navigatables from the event's data, and actionPerformed navigates within the project's profiler
 * UI scope, returning without effect when the project, the scope or the targets are missing.
 */
package com.intellij.python.profiler

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.profiler.ui.profilerUiScope

class NavigateToSourceAction: AnAction() {
  override fun update(e: AnActionEvent) {
    val tree = e.getData(CALL_GRAPH_VIEW)
    val navigatables = e.getData(CommonDataKeys.NAVIGATABLE_ARRAY)
    val presentation = e.getPresentation()
    // Visibility follows whether a call graph view is present; the next line then sets enablement
    // alone, from whether any navigatables exist.
    presentation.setEnabledAndVisible(tree != null)
    presentation.setEnabled(navigatables != null && navigatables.isNotEmpty())
  }

  override fun actionPerformed(e: AnActionEvent) {
    val navigatables = e.getData(CommonDataKeys.NAVIGATABLE_ARRAY)
    val project = e.project
    if (project == null) return

    val uiScope = profilerUiScope(project) ?: return

    if (navigatables == null || navigatables.isEmpty()) {
      return
    }
    navigate(navigatables, uiScope)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // update runs on a background thread.
    return ActionUpdateThread.BGT
  }
}
