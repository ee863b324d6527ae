/*
 * Base action that runs table inspections for the data table in the event's context and shows the
 * results in a popup placed relative to that table's grid.
 */
package com.intellij.scientific.py.tables.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.scientific.py.tables.inspections.InspectionsController
import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import com.intellij.scientific.py.tables.inspections.utils.TableInspectionActionUtils
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY

abstract class TableInspectionsBaseAction(): DumbAwareAction(), ActionRemoteBehaviorSpecification.Frontend {
  override fun actionPerformed(e: AnActionEvent) {
    val table = e.getData(DS_TABLE_DATA_KEY) as? DSTableImpl ?: return
    val state = TableInspectionActionUtils.determineActionState(table)
    // A completed run that found zero issues has nothing to show, so the action stops here; every
    // other state goes on to execute inspections and build the popup.
    if (state is InspectionsExecutionState.Completed && state.issueCount == 0) return
    // A null popup ends the action without showing anything.
    val tableInspectionsPopup = InspectionsController.executeTableInspectionsAndBuildPopup(table) ?: return

    val relativePoint = TableInspectionActionUtils.computeRelativePoint(table.grid, table, tableInspectionsPopup)
    tableInspectionsPopup.show(relativePoint)
  }
}
