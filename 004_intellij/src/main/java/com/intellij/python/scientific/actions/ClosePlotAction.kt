/*
 * Closes one plot tab. Each instance is bound to a single TabInfo when it is built, and firing it
 * removes only that tab from the tool window's tab container.
 */
package com.intellij.python.scientific.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.ui.PyPlotToolWindow
import com.intellij.ui.tabs.TabInfo

class ClosePlotAction(val toolWindow: PyPlotToolWindow,
                      private val myInfo: TabInfo
) : DumbAwareAction(PyScientificBundle.message("plots.close.plot"), PyScientificBundle.message("plots.close.selected.plot"), AllIcons.Actions.Close) {

  init {
    // Binds the common Delete shortcut to this action, so pressing Delete closes the bound tab
    // rather than whichever tab is selected.
    shortcutSet = CommonShortcuts.getDelete()
  }

  override fun actionPerformed(e: AnActionEvent) {
    toolWindow.tabs.removeTab(myInfo)
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
