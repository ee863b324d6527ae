/*
 * Closes every plot tab in the given plot tool window at once by asking its tab container to
 * remove all tabs; update runs on the UI thread.
 */
package com.intellij.python.scientific.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.ui.PyPlotToolWindow

class CloseAllPlotsAction(val toolWindow: PyPlotToolWindow) :
  DumbAwareAction(PyScientificBundle.message("plots.close.all.plots.action")) {
  override fun actionPerformed(e: AnActionEvent) {
    toolWindow.tabs.removeAllTabs()
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
