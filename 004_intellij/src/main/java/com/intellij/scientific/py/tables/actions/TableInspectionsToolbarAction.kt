/*
 * Toolbar button for table inspections whose visibility, enabled state, description, icon and text
 * are recomputed from the table's inspection state on each update; pressing it follows the base
 * action's run-and-popup path.
 */
package com.intellij.scientific.py.tables.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import com.intellij.scientific.py.tables.inspections.utils.TableInspectionActionUtils
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import org.jetbrains.annotations.Nls
import javax.swing.Icon

class TableInspectionsToolbarAction : TableInspectionsBaseAction() {
  /**
   * These client properties make the toolbar render the button with its text label in a small
   * font.
   */
  init {
    templatePresentation.putClientProperty(ActionUtil.SHOW_TEXT_IN_TOOLBAR, true)
    templatePresentation.putClientProperty(ActionUtil.USE_SMALL_FONT_IN_TOOLBAR, true)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val table = e.getData(DS_TABLE_DATA_KEY) as? DSTableImpl ?: return
    val state = TableInspectionActionUtils.determineActionState(table)
    updatePresentation(e, state)
  }

  /**
   * Visibility, enablement and description are always overwritten; icon and text change only when
   * getIconAndText returns a pair, otherwise the previous ones stay.
   */
  fun updatePresentation(e: AnActionEvent, state: InspectionsExecutionState) {
    val presentation = e.presentation
    presentation.isVisible = TableInspectionActionUtils.isVisibleToolbarAction(state)
    presentation.isEnabled = TableInspectionActionUtils.isEnabledToolbarAction(state)
    presentation.description = TableInspectionActionUtils.getDescription(state)
    val (icon, text) = TableInspectionActionUtils.getIconAndText(state) ?: return
    setPresentationState(e, icon, text)
  }

  /**
   * A null text keeps the current label, while the icon is still replaced.
   */
  private fun setPresentationState(e: AnActionEvent, icon: Icon, text: @Nls String?) {
    e.presentation.setIcon(icon)
    if (text != null) {
      e.presentation.setText(text)
    }
  }
}
