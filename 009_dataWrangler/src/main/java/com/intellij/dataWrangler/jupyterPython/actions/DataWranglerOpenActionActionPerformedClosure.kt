/*
 * Suspend closure that opens the Data Wrangler for the Jupyter cell selected in the action event:
 * a Data Wrangler cell reopens its own view, and any other cell is treated as a cell holding a
 * table.
 */
package com.intellij.dataWrangler.jupyterPython.actions

import com.intellij.dataWrangler.jupyterPython.cell.JUPYTER_CELL_TYPE_DATA_WRANGLER
import com.intellij.jupyter.core.jupyter.helper.getSelectedJupyterCell
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

internal class DataWranglerOpenActionActionPerformedClosure(
  private val e: AnActionEvent,
  private val project: Project,
  private val dataContext: DataContext,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val context = e.dataContext
    val outputCell = context.getSelectedJupyterCell()
    // A missing selection or cell type yields null here and falls through to the table branch.
    val cellType = outputCell?.cellTypeProvider?.jupyterCellType
    if (cellType == JUPYTER_CELL_TYPE_DATA_WRANGLER) {
      DataWranglerOpenAction.openFromDataWranglerCell(project, dataContext)
    } else {
      DataWranglerOpenAction.openFromCellWithTable(project, dataContext)
    }
  }
}
