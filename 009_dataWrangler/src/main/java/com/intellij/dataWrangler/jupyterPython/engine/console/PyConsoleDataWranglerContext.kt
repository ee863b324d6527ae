/*
 * Wraps a console-backed data frame in a context type of its own and forwards columns and code
 * execution to a DataViewDataWranglerContext built on the same console.
 */
package com.intellij.dataWrangler.jupyterPython.engine.console

import com.intellij.dataWrangler.jupyterPython.engine.ColumnInfo
import com.intellij.dataWrangler.jupyterPython.engine.DataViewDataWranglerContext
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.console.PydevConsoleCommunication

/** A data frame in a Python console the wrangler started for a local file (custom operations are offered there). */
class PyConsoleDataWranglerContext(
  override val project: Project,
  override val file: VirtualFile?,
  override val tableName: String,
  val console: PydevConsoleCommunication,
) : PythonDataWranglerContext() {
  /**
   * The delegate runs code through the console's execCode, and its lazily read columns are
   * computed once and shared by every access.
   */
  private val delegate = DataViewDataWranglerContext(project, file, tableName, console)
  override val columns: List<ColumnInfo> get() = delegate.columns
  override suspend fun executeCode(code: String): String? = delegate.executeCode(code)
}
