/*
 * Hides the Data Wrangler panel found in the action's data context. If no panel is found, it does
 * nothing.
 */
package com.intellij.dataWrangler.impl.action

import com.intellij.dataWrangler.impl.view.findDWPanel
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class DataWranglerPanelHideAction : AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // The base update is not called here, so the shared helper alone sets the action's state.
    e.setDataWranglerActionState()
  }

  override fun actionPerformed(e: AnActionEvent) {
    val dataContext = e.dataContext
    val dwPanel = findDWPanel(dataContext)
    dwPanel?.hidePanel()
  }
}
