/*
 * Creates an execution task only for cells whose Jupyter cell type is the data wrangler type.
 * Returning null means this builder does not apply to the cell.
 */
package com.intellij.dataWrangler.jupyterPython.cell.run

import com.intellij.dataWrangler.jupyterPython.cell.JUPYTER_CELL_TYPE_DATA_WRANGLER
import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.cell.JupyterCellTaskBuilder
import com.intellij.jupyter.core.executor.task.JupyterExecutionTask
import com.intellij.jupyter.core.jupyter.editor.JupyterCellLinesProvider
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.project.Project

internal class JupyterDataWranglerCellTaskBuilder : JupyterCellTaskBuilder {
  override suspend fun createTaskIfApplicable(
    project: Project,
    notebookVirtualFile: BackedNotebookVirtualFile,
    cellPointer: NotebookIntervalPointer,
  ): JupyterExecutionTask? {
    // A pointer that no longer resolves to an interval yields no task.
    val cellInterval = cellPointer.get() ?: return null
    val cellType = JupyterCellLinesProvider.Util.getJupyterCellType(cellInterval)
    if (cellType != JUPYTER_CELL_TYPE_DATA_WRANGLER) {
      return null
    }

    // The task receives the pointer itself, not the interval resolved above.
    return JupyterDataWranglerCellTask(notebookVirtualFile, project, cellPointer)
  }
}
