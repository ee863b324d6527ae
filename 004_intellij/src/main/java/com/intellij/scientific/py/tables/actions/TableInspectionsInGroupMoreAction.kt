/*
 * Inspections action placed in a "more" group: it is visible only when the inspection state allows
 * it there, and it logs the start of a computation before handing off to the base run-and-popup
 * path.
 */
package com.intellij.scientific.py.tables.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.scientific.py.tables.inspections.fus.PyTablesInspectionsLogger
import com.intellij.scientific.py.tables.inspections.utils.TableInspectionActionUtils
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY

class TableInspectionsInGroupMoreAction : TableInspectionsBaseAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // Without a DSTableImpl in the context, the presentation is left unchanged.
    val table = e.getData(DS_TABLE_DATA_KEY) as? DSTableImpl ?: return
    val state = TableInspectionActionUtils.determineActionState(table)
    e.presentation.isVisible = TableInspectionActionUtils.isVisibleInMoreAction(state)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val table = e.getData(DS_TABLE_DATA_KEY) as? DSTableImpl ?: return
    // Logging happens before super.actionPerformed, so the start is recorded even when the base
    // action then returns early.
    PyTablesInspectionsLogger.logStartComputation(table, false)
    super.actionPerformed(e)
  }
}
