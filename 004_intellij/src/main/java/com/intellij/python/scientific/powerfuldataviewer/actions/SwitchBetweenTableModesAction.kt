/*
 * Switches the data viewer panel between its community and factories tables; with no panel in the
 * context nothing happens.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel

class SwitchBetweenTableModesAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    e.getData(PyDataViewerPanel.PY_DATA_VIEWER_PANEL_KEY)?.switchBetweenCommunityAndFactoriesTables()
  }
}
