/*
 * Application service that handles HF_DATASET tables on top of the shared Python provider base.
 * Static HTML output is parsed by shared helpers, and the resulting frame info is stamped with
 * this provider's type. Sorting and filtering emit Python expressions over the dataset variable.
 * Sorting builds indexed column-name lookups plus reverse flags. Filtering wraps a composed
 * condition in a lambda over the row x: each column is referenced as x['name'], and each
 * comparison comes from composeFilterCommandOneColumn, with the common composer handling the
 * remaining comparison types. Empty sort keys or a null filter return the bare variable name.
 */
package com.intellij.scientific.py.tables.providers.huggingFace

import com.intellij.openapi.components.Service
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commands.parseStaticTableHtmlToFrameInfo
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.providers.PyTableDataAbstractProvider
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.APP)
class PyDatasetProvider() : PyTableDataAbstractProvider() {
  override val type: DSTableDataType = DSTableDataType.HF_DATASET

  override val pydevdId: PyDevdID = PyDevdID.DATASET

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    val info = parseStaticTableHtmlToFrameInfo(text)
    // Marks the parsed info as HF_DATASET by mutating it before it is returned.
    info.tableType = type
    return info
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String) = parseTableHtmlToData(dataId, table)

  /**
   * Unlike the generic provider, this provider gives no static-table fallback.
   */
  override suspend fun isFallbackToStaticTableSupported(): Boolean = false

  override suspend fun getSortingCommand(
    tableVariable: String,
    sortKeys: List<RowSorter.SortKey>,
    columns: List<String>,
    indexColumnWidth: Int
  ): String? {
    // The bare variable name evaluates to the unsorted dataset.
    if (sortKeys.isEmpty()) return tableVariable
    // Sort key indices include the index columns, so indexColumnWidth is subtracted. For example,
    // keys (3 ascending) and (1 descending) with width 1 on ds give
    // "ds.sort(column_names=[ds.column_names[2], ds.column_names[0]], reverse=[False, True])".
    val cols = sortKeys.map { "$tableVariable.column_names[${it.column - indexColumnWidth}]" }
    // Only ASCENDING maps to False; every other sort order, including UNSORTED, maps to True.
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "False" else "True" }
    return "$tableVariable.sort(column_names=$cols, reverse=$orders)"
  }

  override suspend fun getFilteringCommand(
    tableVariable: String,
    filters: FilterExpression?,
    tableColumnsNumber: Int
  ): String? {
    // With no filter, the unfiltered dataset expression is returned.
    if (filters == null) return tableVariable
    return "$tableVariable.filter(lambda x: ${composeFilterCommand(tableVariable, filters, tableColumnsNumber)})"
  }

  override fun composeFilterCommandOneColumn(
    columnVariable: String,
    filterExpression: FilterExpression.SingleExpression
  ) =
    when (filterExpression.condition) {
      // In Python, a value differs from itself only when it is NaN, so this matches both None and
      // NaN, and IS_NOT_NONE excludes both.
      FilterComparisonType.IS_NONE -> "$columnVariable is None or $columnVariable != $columnVariable"
      FilterComparisonType.IS_NOT_NONE -> "$columnVariable is not None and $columnVariable == $columnVariable"
      // filterValue is inserted verbatim, so it must already be valid Python source text, such as
      // a list literal.
      FilterComparisonType.IN -> "$columnVariable in ${filterExpression.filterValue}"
      FilterComparisonType.NOT_IN -> "$columnVariable not in ${filterExpression.filterValue}"
      // str.find returns -1 when the substring is absent, so this is a substring test.
      FilterComparisonType.CONTAINS -> "$columnVariable.find(${filterExpression.filterValue}) != -1"
      FilterComparisonType.STARTS_WITH -> "$columnVariable.startswith(${filterExpression.filterValue})"
      FilterComparisonType.ENDS_WITH -> "$columnVariable.endswith(${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }

  override fun getColumnVariableExpressionForFilterCommand(
    tableVariable: String,
    filterExpression: FilterExpression.SingleExpression,
    tableColumnsNumber: Int
  ): String = "x['${filterExpression.columnName}']"
}
