// Stand-in for the host's data-science plug-in (not rebuilt): after loading, a code cell with SQL or data input metadata becomes a cell of that type.
package com.intellij.dataspell.jupyter.customCells

import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebookConverter
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider

class CustomCellsConverter : JupyterNotebookConverter {
  override fun convertAfterLoading(notebook: JupyterNotebook) = notebook.computeCells().forEach { cell ->
    val type = when {
      cell.getMetadata("sql") != null -> JupyterCellType.SQL
      cell.getMetadata("data_input") != null || cell.getMetadata("data_input_table") != null -> JupyterCellType.DATA_INPUT
      else -> return@forEach
    }
    if (cell.cellTypeProvider.jupyterCellType == JupyterCellType.CODE) cell.cellTypeProvider = JupyterCellTypeProvider.providerByType(type)
  }

  override fun convertBeforeSave(notebookCopy: JupyterNotebook) {}
}
