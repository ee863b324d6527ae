/*
 * Registers a data-wrangling cell type with the notebook plugin by implementing
 * JupyterCellTypeProvider, exposing a fixed header string and a localized label.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider

internal class DataWranglerJupyterCellTypeProvider : JupyterCellTypeProvider {
  val cellHeader: String get() = "data_wrangler"
  /**
   * Each read returns the same top-level instance, so callers always see one shared cell type
   * object.
   */
  override val jupyterCellType: JupyterCellType get() = JUPYTER_CELL_TYPE_DATA_WRANGLER
  val presentationText: String get() = DataWranglerJupyterPyBundle.message("action.DataWranglerPyTablePanel.Show.text")
}
