/*
 * Maps a table's inspection state to what its actions show: whether the toolbar button is visible
 * or enabled, whether the entry sits in the more menu, and which icon, label and description to
 * use. determineActionState produces the state that the other functions take, and
 * computeRelativePoint places a popup at the table's top right corner.
 */
package com.intellij.scientific.py.tables.inspections.utils

import com.intellij.database.datagrid.DataGrid
import com.intellij.icons.AllIcons
import com.intellij.scientific.py.tables.PyTablesBundle.message
import com.intellij.scientific.py.tables.inspections.InspectionsController
import com.intellij.scientific.py.tables.inspections.api.InspectionsExecutionState
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import java.awt.Point
import javax.swing.Icon
import kotlin.math.max

object TableInspectionActionUtils {

  fun determineActionState(table: DSTableImpl): InspectionsExecutionState {
    // Unsupported tables read as SwitchedOff even if a controller exists; a supported table with
    // no controller yet is ReadyToRun.
    if (!TableInspectionSupportService.canRunInspection(table)) {
      return InspectionsExecutionState.SwitchedOff
    }
    return InspectionsController.findInspectionsController(table)?.executionState ?: InspectionsExecutionState.ReadyToRun
  }

  fun isVisibleToolbarAction(state: InspectionsExecutionState): Boolean {
    // Before a run the toolbar button is hidden; isVisibleInMoreAction shows the entry in the more
    // menu for ReadyToRun instead.
    return state !is InspectionsExecutionState.SwitchedOff &&
           state !is InspectionsExecutionState.ReadyToRun
  }

  fun isEnabledToolbarAction(state: InspectionsExecutionState): Boolean {
    // Only a completed run with zero issues disables the button; Running with zero issues stays
    // enabled.
    return !(state is InspectionsExecutionState.Completed && state.issueCount == 0)
  }

  fun isVisibleInMoreAction(state: InspectionsExecutionState): Boolean {
    return state is InspectionsExecutionState.ReadyToRun
  }

  fun getIconAndText(state: InspectionsExecutionState): Pair<Icon, String>? {
    return when (state) {
      is InspectionsExecutionState.SwitchedOff -> null
      is InspectionsExecutionState.ReadyToRun -> Pair(AllIcons.General.ShowWarning, message("popup.inspections.ready.to.run.text"))
      is InspectionsExecutionState.Running -> Pair(AnimatedIcon.Default.INSTANCE, message("popup.inspections.icons.issues.number", state.issueCount))
      is InspectionsExecutionState.Completed ->
        if (state.issueCount == 0) {
          // Empty text, so only the green check mark appears.
          Pair(AllIcons.General.GreenCheckmark, "")
        }
        else {
          Pair(AllIcons.General.BalloonWarning, message("popup.inspections.icons.issues.number", state.issueCount))
        }
      is InspectionsExecutionState.Failed -> TODO()
    }
  }

  fun getDescription(state: InspectionsExecutionState): String {
    return when (state) {
      is InspectionsExecutionState.SwitchedOff -> message("popup.inspections.switched.off.description")
      is InspectionsExecutionState.ReadyToRun -> message("popup.inspections.ready.to.run.description")
      is InspectionsExecutionState.Running -> message("popup.inspections.running.description")
      is InspectionsExecutionState.Completed -> if (state.issueCount == 0) {
        message("popup.inspections.finished.no.issues.description")
      }
      else {
        message("popup.inspections.finished.has.issues.description", state.issueCount)
      }
      is InspectionsExecutionState.Failed -> TODO()
    }
  }

  fun computeRelativePoint(grid: DataGrid, table: DSTableImpl, popup: AbstractPopup): RelativePoint {
    // Example: a 30-pixel top component, an 800-pixel wide table and a popup preferring 300 with
    // minimum 250 give the point (500, 30), so the popup's right edge meets the table's right
    // edge; with no top component y is 15.
    val heightDelta: Int = grid.panel.topComponent?.height ?: DEFAULT_HEIGHT_DELTA
    val widthDelta = max(popup.preferredContentSize.width, popup.minimumSize.width)

    val point = Point(table.component.size.width - widthDelta, heightDelta)
    return RelativePoint(table.component, point)
  }

  private const val DEFAULT_HEIGHT_DELTA = 15
}
