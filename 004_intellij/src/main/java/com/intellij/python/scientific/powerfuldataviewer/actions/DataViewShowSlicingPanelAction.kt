/*
 * Shows the data viewer's slicing toolbar again and mirrors the hide action. It is offered only
 * while that toolbar exists and is hidden. Running it records the shown state through
 * PyDataViewerPowerfulPanel and then makes the viewer's top toolbar visible.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PyDataViewerPowerfulPanel

@Suppress("ComponentNotRegistered")
class DataViewShowSlicingPanelAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // Makes update run on a background thread rather than the UI thread.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // With no data viewer in context, update returns without touching the presentation, so it
    // keeps whatever state it already had.
    val dataViewer = e.getData(PyDataViewerPowerfulPanel.PY_DATA_VIEWER_POWERFUL_PANEL_KEY) ?: return
    // A null toolbar compares unequal to false, so the action is offered only when a toolbar
    // exists and is hidden.
    e.presentation.setEnabledAndVisible(dataViewer.topToolbar?.isVisible == false)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataViewer = e.getData(PyDataViewerPowerfulPanel.PY_DATA_VIEWER_POWERFUL_PANEL_KEY) ?: return
    PyDataViewerPowerfulPanel.setNewSlicingPanelShown(true)
    val topToolbar = dataViewer.topToolbar
    topToolbar?.isVisible = true
  }
}
