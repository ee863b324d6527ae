/*
 * Adds a toolbar-only view to the notebook editor for cells of the data wrangler Jupyter type.
 * supports reads each cell's type from its line interval and compares it with that constant.
 * createComponent wraps a DataWranglerToolbarPanel, built from the cell and its editor, in a
 * no-code cell component.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.jupyter.data.input.JupyterNoCodeCellComponent
import com.intellij.jupyter.core.jupyter.editor.JupyterCellLinesProvider
import com.intellij.notebooks.visualization.EditorCellInputFactory
import com.intellij.notebooks.visualization.ui.EditorCell
import com.intellij.notebooks.visualization.ui.EditorCellViewComponent

class JupyterDataWranglerCellToolbarInlayControllerFactory : EditorCellInputFactory {

  override fun createComponent(cell: EditorCell): EditorCellViewComponent {
    val panel = DataWranglerToolbarPanel(cell.editor, cell)
    return JupyterNoCodeCellComponent(cell, panel)
  }

  override fun supports(cell: EditorCell): Boolean {
    return JupyterCellLinesProvider.Util.getJupyterCellType(cell.interval) == JUPYTER_CELL_TYPE_DATA_WRANGLER
  }

}
