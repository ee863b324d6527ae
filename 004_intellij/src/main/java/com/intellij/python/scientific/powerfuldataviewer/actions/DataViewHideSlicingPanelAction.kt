/*
 * Hides the data viewer's slicing toolbar. The action does nothing if the event's data context has
 * no data viewer panel. Otherwise it first records the hidden state through
 * PyDataViewerPowerfulPanel and then hides that viewer's top toolbar.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.powerfuldataviewer.PyDataViewerPowerfulPanel

@Suppress("ComponentNotRegistered")
class DataViewHideSlicingPanelAction : DumbAwareAction() {
  /**
   * Sets the action's close icon and text for every place the action is shown.
   */
  init {
    templatePresentation.icon = AllIcons.Actions.Close
    templatePresentation.text = PyScientificBundle.message("action.DataViewHideSlicingPanelAction.text")
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataViewer = e.getData(PyDataViewerPowerfulPanel.PY_DATA_VIEWER_POWERFUL_PANEL_KEY) ?: return
    // Records the choice through the panel class itself, not through this particular viewer.
    PyDataViewerPowerfulPanel.setNewSlicingPanelShown(false)
    val topToolbar = dataViewer.topToolbar
    topToolbar?.isVisible = false
  }
}
