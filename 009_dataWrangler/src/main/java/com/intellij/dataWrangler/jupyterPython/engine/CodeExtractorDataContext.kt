package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyCommandBase
import com.intellij.dataWrangler.jupyterPython.operations.asContextData

/**
 * Forwards every table field to delegate except tableName, which becomes varName.
 */
private  class CodeExtractorDataContext(
  val delegate: JupyterPyCommandBase.TableInfoData,
  val varName: String
): JupyterPyCommandBase.TableInfoData by delegate {

  constructor(context: PythonDataWranglerContext, varName: String)
    : this(context.asContextData(), varName)

  /**
   * Generated code refers to the table by this variable name instead of the original.
   */
  override val tableName: String
    get() = varName
}

/** The table data of a context under another variable name (generated code then works on that variable). */
internal fun PythonDataWranglerContext.withVariable(varName: String): JupyterPyCommandBase.TableInfoData = CodeExtractorDataContext(this, varName)
