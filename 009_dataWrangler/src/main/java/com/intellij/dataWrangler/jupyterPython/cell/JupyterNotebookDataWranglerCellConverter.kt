/*
 * Converts data wrangler cells to and from plain code cells when a notebook loads and saves, and
 * does nothing while the setting is off. On load, a code cell becomes a data wrangler cell only if
 * its metadata source equals its text. Otherwise its metadata is dropped. Before save, each data
 * wrangler cell in the copy turns back into a code cell holding the metadata source.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebookConverter
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider

internal class JupyterNotebookDataWranglerCellConverter : JupyterNotebookConverter {
    override fun convertAfterLoading(notebook: JupyterNotebook) {
        if (!JupyterDataWranglerCellSettings.isEnabled())
            return
        for (cell in notebook.computeCells()) {
            if (cell.cellTypeProvider.jupyterCellType == JupyterCellType.CODE && cell.getDataWranglerMetadata() != null) {
                // A cell whose text no longer matches the stored source, such as one edited as
                // plain code, stays code.
                if ((cell.getDataWranglerMetadata()?.source ?: "") == cell.source)
                    cell.cellTypeProvider = JupyterCellTypeProvider.providerByType(JUPYTER_CELL_TYPE_DATA_WRANGLER)
                else
                    cell.setDataWranglerMetadata(null)
            }
        }
    }

    override fun convertBeforeSave(notebookCopy: JupyterNotebook) {
        if (!JupyterDataWranglerCellSettings.isEnabled())
            return
        for (cell in notebookCopy.computeCells()) {
            if (cell.cellTypeProvider.jupyterCellType == JUPYTER_CELL_TYPE_DATA_WRANGLER) {
                cell.cellTypeProvider = JupyterCellTypeProvider.providerByType(JupyterCellType.CODE)
                // If the metadata has no source, the cell is saved empty.
                cell.source = cell.getDataWranglerMetadataOrDefault().source ?: ""
            }
        }
    }
}
