// Stand-in for the host's Jupyter plug-in (not rebuilt): the cell type of an interval.
package com.intellij.jupyter.core.jupyter.editor

import com.intellij.notebooks.visualization.NotebookCellLines
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

class JupyterCellLinesProvider {
  object Util {
    @JvmStatic
    fun getJupyterCellType(interval: NotebookCellLines.Interval): JupyterCellType = interval.jupyterCellType
  }
}
