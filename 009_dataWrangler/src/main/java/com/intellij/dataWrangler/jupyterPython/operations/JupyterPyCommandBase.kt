/*
 * Defines the base class that every Python step extends, plus two narrow interfaces it works
 * through: table info to read and a generator to write code to.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.jupyterPython.engine.PandasDataFrameType
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.DataWranglerCommand

/** A wrangler step on a pandas data frame: it writes the Python lines that apply it to the table variable. */
abstract class JupyterPyCommandBase<P : Any>(
  val factory: CommandFactory<P, PythonDataWranglerContext>,
  val parameters: P,
) : DataWranglerCommand<PythonDataWranglerContext> {

  /** The operation's description, else the step's own label. */
  override val description: String get() = factory.description ?: commandLabel

  /**
   * Called once per step while code is built; the lines it adds follow the lines of earlier steps,
   * in the order they are added.
   */
  abstract suspend fun generate(context: TableInfoData, generator: CodeGenerator)

  /** What the generator needs to know of the table: the variable holding it and the types of its columns. */
  interface TableInfoData {
    val tableName: String
    fun getColumnsType(columnName: String): PandasDataFrameType?
  }

  /**
   * Receives generated code; PyCodePreviewProvider wraps it so that each import string reaches the
   * real generator only once.
   */
  interface CodeGenerator {
    fun addImport(importCode: String)
    fun addCommand(commandCode: String)
    fun setCommandWrapper(codeWrapper: String)
  }
}

/**
 * Adapts a live context to TableInfoData; both members read the context on every call.
 */
fun PythonDataWranglerContext.asContextData(): JupyterPyCommandBase.TableInfoData {
  val context = this
  return object : JupyterPyCommandBase.TableInfoData {
    override val tableName: String get() = context.tableName
    /**
     * An unknown column or a column with an unlisted dtype gives null; with duplicate names, the
     * first column wins.
     */
    override fun getColumnsType(columnName: String): PandasDataFrameType? = context.columns.firstOrNull { it.name == columnName }?.type
  }
}
