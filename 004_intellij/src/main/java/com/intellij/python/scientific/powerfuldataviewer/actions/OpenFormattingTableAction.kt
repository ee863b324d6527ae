/*
 * Opens the data viewer's formatting popup against the viewer's right edge. The popup sits just
 * below the data grid's top component when a grid is in the context, or at the viewer's top
 * otherwise.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.database.DatabaseDataKeys
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.PyDataViewerPowerfulPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.util.preferredWidth
import java.awt.Component
import java.awt.Point

class OpenFormattingTableAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataViewer = e.getData(PyDataViewerPowerfulPanel.PY_DATA_VIEWER_POWERFUL_PANEL_KEY) ?: return
    val popup = dataViewer.createFormattingPopUp()
    val dataGrid = e.getData(DatabaseDataKeys.DATA_GRID_KEY)
    // The vertical offset is the height of the grid panel's top component, or 0 when any link in
    // that chain is null.
    val upShift = dataGrid?.panel?.topComponent?.height ?: 0

    // x is the viewer width minus the popup's preferred width, so their right edges line up; for
    // example, a width of 800 and a popup of 300 give x 500.
    popup.show(RelativePoint(dataViewer as Component, Point(dataViewer.size.width - popup.content.preferredWidth, upShift)))
  }
}
