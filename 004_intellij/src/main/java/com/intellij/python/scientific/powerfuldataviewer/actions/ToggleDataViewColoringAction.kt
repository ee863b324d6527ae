/*
 * Toggle bound to the data viewer panel's value coloring. It is shown only when a panel is in the
 * context, and its selected state reads the flag on the panel's component. Setting it writes that
 * flag and then stores the choice for the project through PyDataView.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.jetbrains.python.debugger.containerview.PyDataView
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel

class ToggleDataViewColoringAction : DumbAwareToggleAction() {
  override fun update(e: AnActionEvent) {
    val dataViewer = getDataViewer(e)
    e.presentation.isEnabledAndVisible = dataViewer != null
    // super.update, which sets the toggled state, runs only when a panel exists.
    if (e.presentation.isEnabledAndVisible) {
      super.update(e)
    }
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    val dataViewer = getDataViewer(e)
    // Without a panel the toggle reads as unselected.
    val isColoring = dataViewer?.component?.isColoredValueFromUI == true
    return isColoring
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    getDataViewer(e)?.let { it.component.isColoredValueFromUI = state }
    // Without a project only the panel's flag changes, and the project setting is left as it was.
    val project = e.project ?: return
    PyDataView.setColoringEnabled(project, state)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  private fun getDataViewer(e: AnActionEvent): PyDataViewerPanel? {
    return e.getData(PyDataViewerPanel.PY_DATA_VIEWER_PANEL_KEY)
  }
}
