/*
 * Handles one cell-type conversion, from a Data Wrangler cell to a code cell, and returns false in
 * every other case so the caller can treat it as not handled. On success it copies the generated
 * source kept in the cell's metadata into the cell, builds a code cell from it and swaps the
 * editor interval through an undoable replace.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.core.impl.actions.NotebookCellConverter
import com.intellij.jupyter.core.core.impl.actions.NotebookCellConverterTask
import com.intellij.jupyter.core.jupyter.editor.JupyterCellLinesProvider
import com.intellij.jupyter.core.jupyter.editor.isJupyterInitialized
import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.notebooks.jupyter.core.jupyter.CellType
import com.intellij.notebooks.visualization.NotebookCellLines
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

internal class JupyterDataWranglerCellConverter : NotebookCellConverter {

  override fun convertCell(task: NotebookCellConverterTask): Boolean {
    val editor = task.editor
    val originalCell = task.interval

    // No conversion is attempted until the editor's Jupyter model is initialized, because the
    // notebook lookup below depends on it.
    if (!editor.isJupyterInitialized) return false

    if (JupyterCellLinesProvider.Util.getJupyterCellType(originalCell) == JUPYTER_CELL_TYPE_DATA_WRANGLER) {
      return when (task.newType.jupyterCellType) {
        JupyterCellType.CODE -> convertDataWranglerCellToCode(task)
        else -> false
      }
    }
    return false
  }

  private fun convertDataWranglerCellToCode(task: NotebookCellConverterTask): Boolean {
    val editor = task.editor
    val notebook = editor.notebookOrNull ?: return false
    val jupyterCell = notebook.getCell(task.interval.ordinal)
    val dataWranglerMetadata = jupyterCell.getDataWranglerMetadata()
    // If the cell has no metadata or no stored source, the code cell starts empty. The model
    // cell's source is set before makeCell reads it back.
    jupyterCell.source = dataWranglerMetadata?.source ?: ""

    // If makeCell returns null, the conversion reports false and no editor replacement happens.
    val cell = task.editHelper.makeCell(jupyterCell.source, CellType.CODE) ?: return false

    NotebookCellConverter.replaceCellWithUndoSupport(editor, cell, task.interval, NotebookCellLines.get(editor))

    return true
  }
}
