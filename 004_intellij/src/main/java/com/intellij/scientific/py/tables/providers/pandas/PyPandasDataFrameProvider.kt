/*
 * Provides table operations for pandas DataFrames as an application-wide service and reuses the
 * shared pandas sort and filter builders. Unlike the Series provider, it can fall back to a static
 * HTML table, and it addresses filter columns by name.
 */
package com.intellij.scientific.py.tables.providers.pandas

import com.intellij.openapi.components.Service
import com.intellij.scientific.py.tables.commands.parseStaticTableHtmlToFrameInfo
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter

@Service(Service.Level.APP)
class PyPandasDataFrameProvider : PyPandasBaseProvider() {
  override val type: DSTableDataType
    get() {
      return DSTableDataType.PANDAS_DATA_FRAME
    }

  override suspend fun isFallbackToStaticTableSupported() = true

  /**
   * The static parser does not set the table kind, so the type is stamped onto the result before
   * it is returned.
   */
  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    val dataFrameInfo = parseStaticTableHtmlToFrameInfo(text)

    dataFrameInfo.tableType = type

    return dataFrameInfo
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {
    return parseTableHtmlToData(dataId, table)
  }

  /**
   * With no sort keys the variable is returned unchanged; the column list is passed on so that
   * getSortCommand emits a by argument.
   */
  override suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String {
    if (sortKeys.isEmpty()) {
      return tableVariable
    }
    return getSortCommand(tableVariable, sortKeys, columns, indexColumnWidth)
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    // The composed condition indexes the frame as a boolean mask, so only matching rows remain.
    return "$tableVariable[${composeFilterCommand(tableVariable, filters, tableColumnsNumber)}]"
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // The column name is placed between single quotes without escaping, e.g. df['price'].
    return "$tableVariable['${filterExpression.columnName}']"
  }
}
