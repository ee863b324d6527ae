package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataspell.jupyter.customCells.findDataFrameInPreviousCells
import com.intellij.jupyter.core.core.impl.actions.JupyterActonUpdater
import com.intellij.jupyter.core.core.impl.actions.insert.NotebookInsertCellAction
import com.intellij.jupyter.core.jupyter.helper.getNotebookFileOrNull
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.notebooks.jupyter.core.jupyter.CellType
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.progress.currentThreadCoroutineScope
import kotlinx.coroutines.launch

internal class NotebookInsertDataWranglerCellAction : NotebookInsertCellAction(CellType.CODE, "data_wrangler") {

    override fun createActionUpdater(): JupyterActonUpdater {
        return super.createActionUpdater().derive {
            // The action stays hidden and disabled while the data wrangler cell setting is off, on
            // top of the base action's own checks.
            addEnabledAndVisibleProvider { _, _ -> JupyterDataWranglerCellSettings.isEnabled() }
        }
    }

    override fun onCellInserted(editor: EditorImpl, interval: NotebookCellLines.Interval) {
        val notebookFile = editor.getNotebookFileOrNull()
        // Without a loaded notebook no cell can be found, so the inserted cell keeps its default
        // metadata.
        val notebook = notebookFile?.notebookOrNull ?: return

        val jupyterCell = notebook.getCell(interval.ordinal) ?: return

        // Metadata is written inside a launched coroutine, so it lands after onCellInserted
        // returns; the cell may already be visible with default metadata until this runs.
        currentThreadCoroutineScope().launch {
            // Prefer a data frame from the cells above; otherwise keep the cell's own variable
            val dataFrameVariable = editor.findDataFrameInPreviousCells(interval) ?: getDWVariable(jupyterCell)
            // The found data frame becomes the cell's input; it may be null when no earlier data
            // frame is found and the cell is not a data wrangler cell.
            jupyterCell.setDataWranglerMetadata(
                jupyterCell.getDataWranglerMetadataOrDefault().copy(
                    inputVariableName = dataFrameVariable
                )
            )
        }
    }

    /**
     * Returns null for any cell that is not of the data wrangler type.
     */
    fun getDWVariable(cell: JupyterCell) =
        if (cell.cellTypeProvider.jupyterCellType == JUPYTER_CELL_TYPE_DATA_WRANGLER) cell.getDataWranglerMetadataOrDefault().variableName
        else null
}
