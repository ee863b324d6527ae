/*
 * Opens the data wrangler view for a selected data wrangler notebook cell. `update` hides the
 * action for every other cell type and never turns visibility back on, so it relies on the default
 * presentation otherwise. `actionPerformed` checks the cell type again and then launches the open
 * call on the EDT. Because the class is `DumbAware`, the action stays available during indexing.
 */
package com.intellij.dataWrangler.jupyterPython.cell.actions

import com.intellij.dataWrangler.jupyterPython.actions.DataWranglerOpenAction
import com.intellij.dataWrangler.jupyterPython.cell.JUPYTER_CELL_TYPE_DATA_WRANGLER
import com.intellij.jupyter.core.jupyter.helper.getSelectedJupyterCell
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.progress.currentThreadCoroutineScope
import com.intellij.openapi.project.DumbAware
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class JupyterDataWranglerEditAction : AnAction(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val selectedCell = e.dataContext.getSelectedJupyterCell()
    if (selectedCell?.cellTypeProvider?.jupyterCellType != JUPYTER_CELL_TYPE_DATA_WRANGLER) {
      e.presentation.setEnabledAndVisible(false)
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val dataContext = e.dataContext
    val selectedCell = dataContext.getSelectedJupyterCell()
    // The selection is checked again because it is read fresh from the data context when the
    // action runs.
    if (selectedCell?.cellTypeProvider?.jupyterCellType != JUPYTER_CELL_TYPE_DATA_WRANGLER) return
    // The data context captured here is handed to the coroutine, which runs
    // `openFromDataWranglerCell` on the EDT rather than the calling thread.
    currentThreadCoroutineScope().launch(Dispatchers.EDT) {
      DataWranglerOpenAction.openFromDataWranglerCell(project, dataContext)
    }
  }
}
