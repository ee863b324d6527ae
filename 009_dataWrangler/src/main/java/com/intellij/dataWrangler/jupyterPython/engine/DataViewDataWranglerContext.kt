/*
 * Connects the wrangler to a data frame variable shown in the data viewer and attaches one
 * wrangler panel to each grid. The context runs Python through the viewer's frame accessor and
 * reads column dtypes lazily by printing them. createDataViewContext picks a console context when
 * the view's accessor is a console and this context otherwise. getOrCreateTable caches the panel
 * in the grid's user data.
 */
package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.DataWranglerSession
import com.intellij.dataWrangler.impl.view.DWMainPanel
import com.intellij.dataWrangler.jupyterPython.cell.parseDtypeString
import com.intellij.database.datagrid.DataGrid
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.jetbrains.python.console.PydevConsoleCommunication
import com.jetbrains.python.debugger.PyFrameAccessor

/** A data frame shown in the data viewer: code runs where the viewer's variable lives (console, kernel or debugger). */
class DataViewDataWranglerContext(
  override val project: Project,
  override val file: VirtualFile?,
  override val tableName: String,
  private val accessor: PyFrameAccessor,
) : PythonDataWranglerContext() {
  /**
   * Computed on first access and then kept for the context's lifetime.
   */
  override val columns: List<ColumnInfo> by lazy {
    // Prints pairs such as ('age', dtype('int64')); if the run throws or returns null, the output
    // is taken as empty.
    val out = runCatching { runCode("print(repr(list($tableName.dtypes.items())))") }.getOrNull().orEmpty()
    // A dtype name that PandasDataFrameType does not list gives a column with a null type.
    parseDtypeString(out).map { (name, type) -> ColumnInfo(name, PandasDataFrameType.of(type)) }
  }

  override suspend fun executeCode(code: String): String? = runCode(code)

  /**
   * Consoles run the code through execCode; any other accessor goes through evaluate, and a null
   * result gives null.
   */
  private fun runCode(code: String): String? =
    if (accessor is PydevConsoleCommunication) accessor.execCode(code) else accessor.evaluate(code, true, false)?.value
}

private val DW_PANEL_OF_GRID = Key.create<DWMainPanel>("DataWrangler.MainPanel")

/** The wrangler panel of a grid, made once with a new session on the context. */
fun DataGrid.getOrCreateTable(engine: PythonDataWranglerEngine, context: PythonDataWranglerContext): DWMainPanel {
  // A grid keeps its first panel: later calls return it and ignore the engine and context they
  // pass.
  getUserData(DW_PANEL_OF_GRID)?.let { return it }
  return DWMainPanel(DataWranglerSession(engine, context, PyCodePreviewProvider())).also { putUserData(DW_PANEL_OF_GRID, it) }
}

/** The data frame variable of a data view file as a wrangler context. */
internal fun createDataViewContext(grid: DataGrid, file: DataViewVirtualFile): PythonDataWranglerContext =
  (file.accessor as? PydevConsoleCommunication)?.let { console -> com.intellij.dataWrangler.jupyterPython.engine.console.PyConsoleDataWranglerContext(grid.project, null, file.varName, console) } ?: DataViewDataWranglerContext(grid.project, file.originalEditor?.document?.let { com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getFile(it) }, file.varName, file.accessor)
