/*
 * Loads a table's info and row slices by sending table commands through the session's command
 * executor. The Python code for each command comes from a code provider built from the subclass's
 * pydevd id. Responses are parsed into data frame info or raw rows, and every failure reaches
 * callers as DSTableDataException.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.util.registry.Registry
import com.intellij.scientific.py.tables.api.PyBuildFilterCommandHelper
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commandCodeProviders.PythonTableCommandCodeProvider
import com.intellij.scientific.py.tables.commands.parseDynamicDataFrameInfo
import com.intellij.scientific.py.tables.commands.parseTableCsvToData
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DSTableDataProvider
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.command.InfoTableCommand
import com.intellij.scientific.tables.api.command.SliceTableCommand
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException

/**
 * Base of the Python table providers: the table's info and its rows come from the pydevd table helpers of [pydevdId], run through
 * the session's command executor; the subclasses give the sort and filter expressions of their library.
 */
abstract class PyTableDataAbstractProvider : DSTableDataProvider, PyBuildFilterCommandHelper {
  /**
   * Read once, on the first command, by the lazy code provider, so a later change isn't seen.
   */
  abstract val pydevdId: PyDevdID

  /**
   * Being lazy, the abstract pydevdId isn't read during base construction, before a subclass has
   * set it.
   */
  protected val commandCodeProvider: TableCommandCodeProvider by lazy { PythonTableCommandCodeProvider(pydevdId) }

  /**
   * The info comes from running the info command for the variable, and the provider's type guides
   * the parsing.
   */
  @Throws(DSTableDataException::class)
  override suspend fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor,
                                                     tableVariable: String,
                                                     textTableOutput: String): DSDataFrameInfo =
    parseDynamicDataFrameInfo(execute(commandExecutor, InfoTableCommand(tableVariable)), type)

  @Throws(DSTableDataException::class)
  override suspend fun loadDynamicTableData(commandExecutor: DSTableCommandExecutor, dataId: DataId, tableVariable: String, format: String?,
                                            start: Int, end: Int): DSTableRawData {
    // One registry read picks CSV or HTML. The same value goes into the command and picks the
    // parser, so the output format and the parser agree.
    val csv = Registry.`is`("tables.command.slice.mode", false)
    val text = execute(commandExecutor, SliceTableCommand(tableVariable, start, end, format, csv))
    return if (csv) parseTableCsvToData(dataId, text) else parseTableHtmlToData(dataId, text)
  }

  /**
   * Any executor failure is rethrown as DSTableDataException. A failure that already is one is
   * rethrown as is, and any other is wrapped with the original as its cause.
   */
  private suspend fun execute(commandExecutor: DSTableCommandExecutor, command: TableCommand): String =
    commandExecutor.executeCommand(command, commandCodeProvider).getOrElse { throw it as? DSTableDataException ?: DSTableDataException(it.message, it) }
}
