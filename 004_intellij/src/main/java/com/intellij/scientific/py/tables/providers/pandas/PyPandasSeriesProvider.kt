/*
 * Provides table operations for pandas Series as an application-wide service. It offers no
 * static-table fallback, and both static parsing methods throw NotImplementedError. Sorting and
 * filtering reuse the pandas helpers but treat the Series itself as the only column.
 */
package com.intellij.scientific.py.tables.providers.pandas

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter

@Service(Service.Level.APP)
class PyPandasSeriesProvider : PyPandasBaseProvider() {

  override val type: DSTableDataType
    get() = DSTableDataType.PANDAS_SERIES

  /**
   * Returning false signals that the static parsing methods below are not to be used.
   */
  override suspend fun isFallbackToStaticTableSupported() = false

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo =
    throw NotImplementedError("Showing Series as tables isn't supported for non-executed cells")

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String) : DSTableRawData =
    throw NotImplementedError("Showing Series as tables isn't supported for non-executed cells")

  override suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String {
    if (sortKeys.isEmpty()) {
      return tableVariable
    }
    // Null columns make getSortCommand emit sort_values without by, so the Series is sorted by its
    // values unless an index column is chosen.
    return getSortCommand(tableVariable, sortKeys, null, indexColumnWidth)
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) {
      return tableVariable
    }
    // Filters are applied as a boolean mask over the Series, keeping only matching elements.
    return "$tableVariable[${composeFilterCommand(tableVariable, filters, tableColumnsNumber)}]"
  }

  /**
   * The column name is ignored because a Series holds one column of values, so IS_NONE on s yields
   * the condition s.isna().
   */
  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    return tableVariable
  }
}
