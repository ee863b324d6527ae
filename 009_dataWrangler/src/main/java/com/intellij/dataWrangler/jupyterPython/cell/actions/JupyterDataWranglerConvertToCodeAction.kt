/*
 * Turns the selected data wrangler notebook cell into a plain code cell. `update` hides the action
 * for any other cell type and enables it only when the cell carries data wrangler metadata.
 * `actionPerformed` copies the metadata source into the cell and builds a code cell from that
 * text. Inside one write command it then inserts the new cell below the original, selects it,
 * registers the removal of outputs for undo and deletes the original cell.
 */
package com.intellij.dataWrangler.jupyterPython.cell.actions

import com.intellij.dataWrangler.jupyterPython.cell.JUPYTER_CELL_TYPE_DATA_WRANGLER
import com.intellij.dataWrangler.jupyterPython.cell.getDataWranglerMetadata
import com.intellij.jupyter.core.core.api.actions.NotebookCellLinesEditHelper
import com.intellij.jupyter.core.core.impl.actions.NotebookCellLinesDocumentUtils
import com.intellij.jupyter.core.core.impl.actions.NotebookCellsContents
import com.intellij.jupyter.core.core.impl.actions.RemoveOutputsUndoableAction
import com.intellij.jupyter.core.jupyter.editor.JupyterCellLinesProvider
import com.intellij.jupyter.core.jupyter.helper.getJupyterEditor
import com.intellij.jupyter.core.jupyter.helper.getNotebookFile
import com.intellij.notebooks.jupyter.core.jupyter.CellType
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.getCellSelectionModel
import com.intellij.notebooks.visualization.NotebookIntervalPointerFactory
import com.intellij.notebooks.visualization.context.NotebookDataContext
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.command.undo.UndoManager

private class JupyterDataWranglerConvertToCodeAction : AnAction() {
  override fun update(e: AnActionEvent) {
    val selectedInterval = NotebookDataContext.getSelectedCellInterval(e.dataContext)
    // A missing selection and a non data wrangler cell are treated the same way: the action is
    // hidden, not just greyed out.
    if (selectedInterval == null || JupyterCellLinesProvider.Util.getJupyterCellType(selectedInterval) != JUPYTER_CELL_TYPE_DATA_WRANGLER) {
      e.presentation.setEnabledAndVisible(false)
      return
    }
    e.presentation.isVisible = true
    val notebookFile = e.getNotebookFile()
    val notebookCell = notebookFile?.notebook?.getCellOrNull(selectedInterval.ordinal)
    // The action stays visible but disabled when the notebook, the cell at this ordinal or its
    // metadata cannot be found.
    e.presentation.isEnabled = notebookCell?.getDataWranglerMetadata() != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val interval = NotebookDataContext.getSelectedCellInterval(e.dataContext) ?: return
    val notebookFile = e.getNotebookFile() ?: return
    val cell = notebookFile.notebook.getCell(interval.ordinal)
    val editor = e.dataContext.getJupyterEditor() ?: return
    val project = editor.project ?: return
    // The original cell's source is overwritten before `makeCell` reads it, and becomes an empty
    // string when there is no metadata.
    cell.source = cell.getDataWranglerMetadata()?.source ?: ""
    val codeCell = NotebookCellLinesEditHelper.getOrNull(editor)?.makeCell(cell.source, CellType.CODE) ?: return

    WriteCommandAction.writeCommandAction(project).withName(e.presentation.text).run<Throwable> {
      val document = editor.document
      // Inserting at `ordinal + 1` puts the code cell directly below the original, so the original
      // interval still refers to the data wrangler cell. Only the first inserted cell is selected.
      NotebookCellLinesDocumentUtils.insertCells(document, NotebookCellLines.get(editor), codeCell, interval.ordinal + 1, false)
        .first()
        .let { getCellSelectionModel(editor)?.selectSingleCell(it) }

      // The outputs removal is registered with the undo manager inside the same command, before
      // the cell is deleted.
      val removeCellsAction = RemoveOutputsUndoableAction(editor, NotebookCellsContents(editor, listOf(interval)))
      UndoManager.getInstance(project).undoableActionPerformed(removeCellsAction)

      // Deletion comes last, so the insertion above never has to account for a shifted ordinal.
      NotebookCellLinesDocumentUtils.removeCell(
        document,
        interval,
        NotebookIntervalPointerFactory.get(project, document)
      )
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }
}
