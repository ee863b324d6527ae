// Stand-in for the host's Jupyter plug-in (not rebuilt): a task run on a notebook's kernel.
package com.intellij.jupyter.core.executor.task

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.connections.execution.JupyterTaskExecutorResult
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

abstract class JupyterExecutionTask(val notebookVirtualFile: BackedNotebookVirtualFile, val project: Project?) {
  abstract suspend fun doExecuteTask(scope: CoroutineScope): JupyterTaskExecutorResult
}
