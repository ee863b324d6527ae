// Stand-in for the host's Jupyter plug-in (not rebuilt): builders plug-ins register for running their own cell types; plain cells run their source.
package com.intellij.jupyter.core.executor.cell

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.kernel.JupyterKernelCellTask
import com.intellij.jupyter.core.executor.task.JupyterExecutionTask
import com.intellij.jupyter.core.jupyter.helper.toJupyterCell
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface JupyterCellTaskBuilder {
  suspend fun createTaskIfApplicable(project: Project, notebookVirtualFile: BackedNotebookVirtualFile, cellPointer: NotebookIntervalPointer): JupyterExecutionTask?

  companion object {
    @JvmField val EP: ExtensionPointName<JupyterCellTaskBuilder> = ExtensionPointName.create("com.intellij.jupyter.cellTaskBuilder")

    /** The task that runs a cell: the first registered builder's, else the cell's source on the kernel. */
    suspend fun createTask(project: Project, file: BackedNotebookVirtualFile, cellPointer: NotebookIntervalPointer): JupyterExecutionTask? {
      for (builder in EP.extensionList) builder.createTaskIfApplicable(project, file, cellPointer)?.let { return it }
      val cell = cellPointer.get()?.toJupyterCell(file) ?: return null
      return JupyterKernelCellTask(cellPointer, file, project, cell.source)
    }
  }
}
