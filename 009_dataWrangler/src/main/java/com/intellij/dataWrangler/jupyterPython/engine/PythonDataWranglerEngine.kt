/*
 * Runs wrangler steps against a pandas frame and lists the operations offered. A run builds code
 * that copies the frame into a separate result variable, applies the steps to the copy and prints
 * it, then loads the result into the context's grid, so the original variable keeps its value. The
 * offered operations are the built-in factories followed by any custom ones. findFactory searches
 * only custom operations loaded so far, and a built-in id wins over a custom one with the same id.
 * createJupyterContext attaches the table only when it is a DSTableImpl.
 */
package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.executor.DataWranglerEngine
import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyOperations
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandFactories
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.DataWranglerCommand
import com.intellij.database.datagrid.DataGrid
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.panel.DSTableWithStatistics
import com.intellij.scientific.tables.api.DataId
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The pandas back end: the built-in operations plus the user's custom ones; a run executes the generated code. */
private const val RESULT = "_dw_result"

class PythonDataWranglerEngine : DataWranglerEngine<PythonDataWranglerContext> {
  override fun commandsFactories(): Flow<List<CommandFactory<*, PythonDataWranglerContext>>> {
    // Without the custom-operations service, the flow holds only the built-in list and never
    // changes.
    val custom = JupyterCustomCommandFactories.getInstanceOrNull() ?: return MutableStateFlow(JupyterPyOperations.factories)
    // Each emission of custom factories re-emits the full list with the built-in ones first, so
    // the panel's tree shows both.
    return custom.factories().map { JupyterPyOperations.factories + it }
  }

  /** Finds an operation by id among the built-in ones and the custom ones loaded so far. */
  fun findFactory(id: String): CommandFactory<*, PythonDataWranglerContext>? =
    (JupyterPyOperations.factories + (JupyterCustomCommandFactories.getInstanceOrNull()?.loadedFactories() ?: emptyList())).firstOrNull { it.id == id }

  /** The wrangler context of a data frame shown in the data viewer. */
  fun createJupyterContext(grid: DataGrid, file: DataViewVirtualFile, table: DSTableWithStatistics?): PythonDataWranglerContext? =
    createDataViewContext(grid, file).also { it.table = table as? DSTableImpl }

  /** Runs the steps on a copy of the table, shows the result in the context's table and answers what the result prints as. */
  override suspend fun execute(context: PythonDataWranglerContext, commands: List<DataWranglerCommand<PythonDataWranglerContext>>): String? {
    // The context is passed with RESULT as its variable and the copy as the init line, so for
    // frame df the code begins _dw_result = df.copy().
    val code = PyCodePreviewProvider().getTransformationCode(context.withVariable(RESULT), "$RESULT = ${context.tableName}.copy()", commands) +
               "print(repr($RESULT))\n"
    // The grid is refreshed from the result variable after the code has run; with no table, only
    // the printed text is returned.
    return context.executeCode(code).also { context.table?.showFrame(RESULT) }
  }
}

/** Loads the data frame [variable] as the table's retriever loads its own, and shows it in the table's grid. */
private suspend fun DSTableImpl.showFrame(variable: String) {
  // A table without a data source retriever is left as it is.
  val retriever = tableDataRetrieverFromDataSource ?: return
  val executor = retriever.panelInfo.commandExecutor
  // The frame info gives the row count and the column names that the load and the display use.
  val info = retriever.provider.loadDynamicTableDataFrameInfo(executor, variable, "")
  // All rows are loaded in one request, from row 0 up to info.rows.
  val data = retriever.provider.loadDynamicTableData(executor, DataId(0, info.rows, variable), variable, retriever.panelInfo.format, 0, info.rows)
  // showData changes Swing components, so it runs on the EDT.
  withContext(Dispatchers.EDT) { showData(info.columnNames, data) }
}
