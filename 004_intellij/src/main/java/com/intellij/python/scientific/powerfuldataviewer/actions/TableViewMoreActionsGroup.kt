/*
 * Action group shown as a "more actions" entry. Its template presentation uses the standard
 * more-actions text and hides the dropdown arrow icon, and its update runs on a background thread.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.ide.IdeBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.project.DumbAware

class TableViewMoreActionsGroup : DefaultActionGroup(), DumbAware {
  init {
    templatePresentation.putClientProperty(ActionUtil.HIDE_DROPDOWN_ICON, true)
    templatePresentation.text = IdeBundle.message("inline.actions.more.actions.text")
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }
}
