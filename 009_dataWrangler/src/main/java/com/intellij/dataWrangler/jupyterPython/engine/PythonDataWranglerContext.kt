/*
 * Gives pandas operations the running data frame they act on: column types for pickers and code
 * generation, a way to run code, and the grid to refresh.
 */
package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.executor.DataWranglerContext
import com.intellij.scientific.tables.panel.DSTableImpl

/** A pandas data frame in a running Python (notebook kernel, console or debugger): its variable and columns. */
abstract class PythonDataWranglerContext : DataWranglerContext {
  /**
   * Column names with pandas types, read by the column providers and by asContextData.
   */
  abstract val columns: List<ColumnInfo>

  /** The table (grid) that shows the data frame; a run of the steps shows its result there. */
  var table: DSTableImpl? = null

  /** Runs Python code where the data frame lives and returns what it printed. */
  abstract suspend fun executeCode(code: String): String?
}
