/*
 * Reloads the powerful data viewer's table on demand; when no such panel is in the action's data
 * context it does nothing.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PyDataViewerPowerfulPanel

class ManualReloadTableAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    // A missing panel ends the action quietly.
    val dataViewer = e.getData(PyDataViewerPowerfulPanel.PY_DATA_VIEWER_POWERFUL_PANEL_KEY) ?: return
    dataViewer.onReloadTable()

  }
}
