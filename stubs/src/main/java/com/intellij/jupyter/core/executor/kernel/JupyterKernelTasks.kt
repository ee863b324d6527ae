// Stand-in for the host's Jupyter plug-in (not rebuilt): the kernel of a notebook (the system Python behind the stand-in console backend,
// one per notebook, run in the notebook's folder, showing a cell's last expression as Jupyter does) and the tasks that run code on it.
package com.intellij.jupyter.core.executor.kernel

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.cell.JupyterCellTask
import com.intellij.jupyter.core.executor.task.JupyterExecutionTask
import com.intellij.jupyter.core.jackson
import com.intellij.jupyter.core.jupyter.connections.execution.JupyterTaskExecutorResult
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterKernelState
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterStatusMessage
import com.intellij.jupyter.core.jupyter.helper.toJupyterCell
import com.intellij.jupyter.core.jupyter.nbformat.JupyterErrorOutput
import com.intellij.jupyter.core.jupyter.nbformat.JupyterStreamOutput
import com.intellij.jupyter.core.kernel.executor.JupyterTaskBaseCallback
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.project.Project
import com.jetbrains.python.console.PydevConsoleCommunication
import com.jetbrains.python.debugger.PyDebuggerException
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

object JupyterKernels {
  private val kernels = ConcurrentHashMap<String, PydevConsoleCommunication>()
  private const val RUN = """
def __jupyter_run(code):
    import ast
    tree = ast.parse(code)
    last = tree.body.pop() if tree.body and isinstance(tree.body[-1], ast.Expr) else None
    exec(compile(tree, '<cell>', 'exec'), globals())
    if last is not None:
        value = eval(compile(ast.Expression(last.value), '<cell>', 'eval'), globals())
        if value is not None:
            print(repr(value))
"""

  /** The notebook's kernel, started in the notebook's folder as a notebook server starts it. */
  fun get(project: Project, file: BackedNotebookVirtualFile): PydevConsoleCommunication = kernels.computeIfAbsent(file.file.path) {
    PydevConsoleCommunication(project, null).also { k ->
      file.file.parent?.let { k.execCode("__import__('os').chdir(${jackson.writeValueAsString(it.path)})") }
      k.execCode(RUN)
    }
  }

  fun getIfStarted(file: BackedNotebookVirtualFile): PydevConsoleCommunication? = kernels[file.file.path]

  /** Runs code on the notebook's kernel: what it printed, or the error. */
  fun run(project: Project, file: BackedNotebookVirtualFile, code: String): Result<String> = try {
    Result.success(get(project, file).execCode("__jupyter_run(${jackson.writeValueAsString(code)})"))
  }
  catch (e: PyDebuggerException) {
    Result.failure(e)
  }

  fun shutdown(file: BackedNotebookVirtualFile) { kernels.remove(file.file.path)?.close() }
}

/** Runs code as a cell: the cell's outputs become what it printed. */
class JupyterKernelCellTask(val cellPointer: NotebookIntervalPointer, notebookVirtualFile: BackedNotebookVirtualFile, project: Project, val code: String)
  : JupyterExecutionTask(notebookVirtualFile, project), JupyterCellTask {
  override suspend fun doExecuteTask(scope: CoroutineScope): JupyterTaskExecutorResult {
    val cell = cellPointer.get()?.toJupyterCell(notebookVirtualFile) ?: return JupyterTaskExecutorResult.Aborted
    val result = JupyterKernels.run(project!!, notebookVirtualFile, code)
    cell.outputs.clear()
    result.onSuccess { if (it.isNotEmpty()) cell.outputs.add(JupyterStreamOutput("stdout", it.removeSuffix("\n").split("\n"))) }
    result.onFailure { cell.outputs.add(JupyterErrorOutput(it.message ?: it.toString())) }
    return if (result.isSuccess) JupyterTaskExecutorResult.FinishedSuccessfully else JupyterTaskExecutorResult.Failed(result.exceptionOrNull()?.message ?: "")
  }
}

/** Runs code without showing it in a cell: the callbacks get the output and the kernel's status. */
class JupyterKernelSilentTask(val code: String, notebookVirtualFile: BackedNotebookVirtualFile, project: Project, val callbacks: List<JupyterTaskBaseCallback>)
  : JupyterExecutionTask(notebookVirtualFile, project) {
  override suspend fun doExecuteTask(scope: CoroutineScope): JupyterTaskExecutorResult {
    callbacks.forEach { it.onStatus(JupyterStatusMessage(JupyterKernelState.BUSY)) }
    val result = JupyterKernels.run(project!!, notebookVirtualFile, code)
    result.onSuccess { out -> callbacks.forEach { it.onUpdateOutput(JupyterMessage("stream", mapOf("name" to "stdout", "text" to out))) } }
    result.onFailure { e -> callbacks.forEach { it.onUpdateOutput(JupyterMessage("error", mapOf("traceback" to (e.message ?: "")))) } }
    val state = if (result.isSuccess) JupyterKernelState.IDLE else JupyterKernelState.ERROR
    callbacks.forEach { it.onStatus(JupyterStatusMessage(state)) }
    return if (result.isSuccess) JupyterTaskExecutorResult.FinishedSuccessfully else JupyterTaskExecutorResult.Failed(result.exceptionOrNull()?.message ?: "")
  }
}
