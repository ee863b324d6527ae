/*
 * Runs a Data Wrangler notebook cell in two stages: a silent kernel call fetches the input
 * variable's properties, and a callback stores its column names and types in the cell's metadata;
 * then generated code runs as the cell's visible task. A CompletableDeferred created in
 * doExecuteTask is shared with that callback, which completes it when the kernel reports IDLE or
 * ERROR. executeGenerateCode awaits it before building source from the metadata, so table info
 * written by the callback is in place first. If the table-info stage does not succeed, the cell
 * only evaluates the input variable.
 */
package com.intellij.dataWrangler.jupyterPython.cell.run

import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.dataWrangler.jupyterPython.cell.JupyterTableInfo
import com.intellij.dataWrangler.jupyterPython.cell.computeSource
import com.intellij.dataWrangler.jupyterPython.cell.extractColumnInformation
import com.intellij.dataWrangler.jupyterPython.cell.findDataFrameDebugValue
import com.intellij.dataWrangler.jupyterPython.cell.getDataWranglerMetadata
import com.intellij.dataWrangler.jupyterPython.cell.getDataWranglerMetadataOrDefault
import com.intellij.dataWrangler.jupyterPython.cell.setDataWranglerMetadata
import com.intellij.dataWrangler.jupyterPython.cell.setMetadataTableInfo
import com.intellij.dataWrangler.jupyterPython.cell.setSource
import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.cell.JupyterCellTask
import com.intellij.jupyter.core.executor.kernel.JupyterKernelCellTask
import com.intellij.jupyter.core.executor.kernel.JupyterKernelSilentTask
import com.intellij.jupyter.core.executor.task.JupyterExecutionTask
import com.intellij.jupyter.core.jupyter.connections.execution.JupyterTaskExecutorResult
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterKernelState
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterStatusMessage
import com.intellij.jupyter.core.jupyter.helper.toJupyterCell
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.jupyter.core.jupyter.nbformat.JupyterOutputsBase
import com.intellij.jupyter.core.jupyter.nbformat.JupyterStreamOutput
import com.intellij.jupyter.core.kernel.executor.JupyterTaskBaseCallback
import com.intellij.jupyter.py.debugger.JupyterDebugProcess
import com.intellij.jupyter.py.environment.frame.JupyterVarsFrameParser
import com.intellij.jupyter.py.environment.frame.UpdatePolicyCommand
import com.intellij.jupyter.py.environment.stores.JupyterEnvironmentStore
import com.intellij.jupyter.py.variables.PythonCodeBuilder
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.values.DataFrameDebugValue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Task bound to one cell through cellPointer; every kernel task it creates targets that same cell
 * and notebook file.
 */
class JupyterDataWranglerCellTask(notebookVirtualFile: BackedNotebookVirtualFile,
                                  project: Project,
                                  val cellPointer: NotebookIntervalPointer) : JupyterExecutionTask(notebookVirtualFile, project), JupyterCellTask {
  override suspend fun doExecuteTask(scope: CoroutineScope): JupyterTaskExecutorResult {
    // The pointer may no longer resolve to a cell, for example after the cell is deleted; the task
    // is then aborted and nothing runs.
    val cell = cellPointer.get()?.toJupyterCell(notebookVirtualFile) ?: return JupyterTaskExecutorResult.Aborted
    val modifiedProject = this.project ?: return JupyterTaskExecutorResult.Aborted

    // Completed only by JupyterTableInfoUpdateCallback.onStatus and awaited only in
    // executeGenerateCode, so code generation does not start before the kernel has finished
    // answering the table-info request.
    val tableInfoResolved = CompletableDeferred<Unit>()
    val data = JupyterDataWranglerGenerateCodeTaskData(cell, tableInfoResolved)

    val getTableInfoResult = updateTableInfo(scope, modifiedProject, notebookVirtualFile, cell, tableInfoResolved)
    // Aborted from updateTableInfo also lands here; that happens when no input name is set, so
    // this path then ends in Failed.
    if (getTableInfoResult !is JupyterTaskExecutorResult.FinishedSuccessfully) {
      // Table info is unavailable, so just evaluate the input variable in the cell
      val inputVariableName = data.cell.getDataWranglerMetadata()?.inputVariableName
      return if (inputVariableName != null) {
        makeTask(inputVariableName).doExecuteTask(scope)
      }
      else {
        JupyterTaskExecutorResult.Failed(DataWranglerJupyterPyBundle.message("data.wrangler.cell.error.variable.name"))
      }
    }

    return executeGenerateCode(scope, data)
  }

  private suspend fun executeGenerateCode(scope: CoroutineScope,
                                          data: JupyterDataWranglerGenerateCodeTaskData): JupyterTaskExecutorResult {
    // Suspends until the callback has seen the kernel go idle or report an error.
    data.tableInfoResolved.await()
    val outputName =
      data.cell.getDataWranglerMetadata()?.variableName ?: return JupyterTaskExecutorResult.Failed(
        DataWranglerJupyterPyBundle.message("data.wrangler.cell.error.output.name"))
    val inputName =
      data.cell.getDataWranglerMetadata()?.inputVariableName ?: return JupyterTaskExecutorResult.Failed(
        DataWranglerJupyterPyBundle.message("data.wrangler.cell.error.variable.name"))
    computeAndCacheSource(data.cell)
    // Example: with outputName "df2" and inputName "df", an empty source becomes
    // "df2=df.copy()\ndf2", which assigns a copy and then evaluates it so the cell displays it.
    val newCode = data.cell.source.ifEmpty { "$outputName=$inputName.copy()\n$outputName" }
    return makeTask(newCode).doExecuteTask(scope)
  }

  /**
   * Builds source from the metadata, stores it back in the metadata through setSource, and then
   * mirrors it into cell.source; if the cell has no metadata, cell.source becomes an empty string.
   */
  private suspend fun computeAndCacheSource(cell: JupyterCell) {
    val prevMetadata = cell.getDataWranglerMetadataOrDefault()
    val source = cell.getDataWranglerMetadataOrDefault().computeSource()
    cell.setDataWranglerMetadata(prevMetadata.setSource(source))
    cell.source = cell.getDataWranglerMetadata()?.source ?: ""
  }

  private suspend fun updateTableInfo(scope: CoroutineScope,
                                      project: Project,
                                      notebookVirtualFile: BackedNotebookVirtualFile,
                                      cell: JupyterCell,
                                      tableInfoResolved: CompletableDeferred<Unit>
  ): JupyterTaskExecutorResult {
    val inputVariableName = cell.getDataWranglerMetadata()?.inputVariableName


    if (inputVariableName != null) {
      // The silent code loads the debugger helpers, applies the update-policy command, and turns
      // off bytecode writing. It then imports pydev_jupyter_vars and calls get_variable with the
      // input name. The kernel answers as stream output, which the callback parses.
      val code = PythonCodeBuilder().addCode(JupyterDebugProcess.createHelpersCommand(project, notebookVirtualFile))
        .addCode(UpdatePolicyCommand.buildCommand())
        .addDoNotWriteBytecodePrefix()
        .addCode("import pydev_jupyter_vars")
        .addFunctionCall("pydev_jupyter_vars.get_variable", inputVariableName).build()
      val message = JupyterTableInfoUpdateCallback(project, notebookVirtualFile, cell, tableInfoResolved)
      val task = JupyterKernelSilentTask(code, notebookVirtualFile, project, listOf(message))

      return task.doExecuteTask(scope)
    }
    // With no input variable name there is nothing to inspect.
    return JupyterTaskExecutorResult.Aborted
  }

  private class JupyterTableInfoUpdateCallback(private val project: Project,
                                               private val notebookVirtualFile: BackedNotebookVirtualFile,
                                               private val cell: JupyterCell,
                                               private val tableInfoResolved: CompletableDeferred<Unit>) : JupyterTaskBaseCallback() {

    /**
     * IDLE and ERROR both release the waiting code generation, so a failed request does not block
     * it; other states are ignored. Completing an already completed deferred has no effect.
     */
    override fun onStatus(message: JupyterStatusMessage) {
      when (message.executionState) {
        JupyterKernelState.IDLE -> {
          tableInfoResolved.complete(Unit)
        }
        JupyterKernelState.ERROR -> {
          tableInfoResolved.complete(Unit)
        }
        else -> Unit
      }
    }

    override fun onUpdateOutput(message: JupyterMessage) {
      // Only stream output is used; its text parts are joined with newlines plus a trailing one,
      // so ["a", "b"] becomes "a\nb\n". Any other output type is ignored.
      val output: String = when (val parsedOutput = JupyterOutputsBase.fromMessage(message)) {
        is JupyterStreamOutput -> parsedOutput.text.joinToString(separator = "\n", postfix = "\n")
        else -> return
      }
      val childrenList = parseVariableProperties(output) ?: return
      updateTableInfo(childrenList)
    }

    /**
     * Returns null if any lookup fails: no input name in the metadata, no frame accessor or frame
     * variables for the file, or no DataFrame value with that name among them.
     */
    private fun parseVariableProperties(text: String): XValueChildrenList? {
      val variableName = cell.getDataWranglerMetadata()?.inputVariableName ?: return null
      val environmentStore = JupyterEnvironmentStore.getInstance(project)
      val frameAccessor: PyFrameAccessor =
        environmentStore.getFrameAccessor(notebookVirtualFile.file) ?: return null
      val availableFrame = environmentStore.getFrameVariables(notebookVirtualFile.file) ?: return null
      val dataFrame: DataFrameDebugValue = findDataFrameDebugValue(variableName, availableFrame) ?: return null
      return JupyterVarsFrameParser.parseFrameVars(text, dataFrame, frameAccessor)
    }

    /**
     * Splits the (name, type) pairs into two parallel lists. JupyterTableInfo receives the types
     * first and the names second. The other metadata fields are kept, and only the table info is
     * replaced.
     */
    private fun updateTableInfo(childrenList: XValueChildrenList) {
      val columns = extractColumnInformation(childrenList) ?: return
      val columnNames = columns.map { it.first }
      val columnTypes = columns.map { it.second }
      val prevMetadata = cell.getDataWranglerMetadataOrDefault()
      val tableInfo = JupyterTableInfo(columnTypes, columnNames)
      cell.setDataWranglerMetadata(prevMetadata.setMetadataTableInfo(tableInfo))
    }
  }

  private fun makeTask(code: String): JupyterExecutionTask {
    // Throws IllegalStateException if the task has no project. doExecuteTask returns Aborted
    // before reaching this point when the project is null.
    val project = checkNotNull(project)
    return JupyterKernelCellTask(cellPointer, notebookVirtualFile, project, code)
  }
}
