/*
 * Generates the Python expressions that sort and filter a TensorFlow resource variable displayed
 * as a table after its cell has run, and its logic matches the eager tensor provider line for
 * line. getSortingCommand and getFilteringCommand emit the final strings, and the column-level
 * overrides feed the inherited filter composition. The same five comparisons are both excluded in
 * getSupportedFilterComparisonTypes and answered with empty strings, so an edit to one needs the
 * same edit to the other.
 */
package com.intellij.scientific.py.tables.providers.tensorflow

import com.intellij.openapi.components.Service
import com.intellij.scientific.py.tables.api.PyDevdID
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
class PyResourceVariableArrayProvider : PyTableDataAbstractProvider() {
  override val type: DSTableDataType = DSTableDataType.RESOURCE_VARIABLE

  override val pydevdId: PyDevdID = PyDevdID.NUMPY_BASED

  override suspend fun isFallbackToStaticTableSupported(): Boolean = false

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  /**
   * Produces a dict literal, not an indexing expression. For example, keys on column 0 descending
   * and column 2 ascending of v give {'data': v, 'sort_keys': ([0, 2], [False, True])}.
   */
  override suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String? {
    if (sortKeys.isEmpty()) return tableVariable

    val cols = sortKeys.map { it.column.toString() }
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
    return "{'data': $tableVariable, 'sort_keys': ($cols, ${orders})}"
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String? {
    if (filters == null) return tableVariable

    // The composed expression serves as a boolean mask, so v[mask] keeps only the matching rows. A
    // blank result leaves v untouched.
    val filterExpression = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
    if (filterExpression.isNotBlank()) {
      return "${tableVariable}[${filterExpression}]"
    }

    return tableVariable
  }

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    val command = when (filterExpression.condition) {
      FilterComparisonType.IS_NONE -> {
        "tf.math.is_nan($columnVariable)"
      }
      FilterComparisonType.IS_NOT_NONE -> {
        "~tf.math.is_nan($columnVariable)"
      }
      // These are the five types dropped in getSupportedFilterComparisonTypes. Each yields an
      // empty string, meaning it contributes no condition.
      FilterComparisonType.IN, FilterComparisonType.NOT_IN, FilterComparisonType.CONTAINS,
      FilterComparisonType.STARTS_WITH, FilterComparisonType.ENDS_WITH-> {
        ""
      }

      else -> {
        composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
      }
    }
    return command
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String, filterExpression: FilterExpression.SingleExpression, tableColumnsNumber: Int): String {
    if (tableColumnsNumber == 2) {
      // With two table columns the variable itself is used as the filtered column
      return "${tableVariable}"
    }

    // Otherwise the column is sliced out of a two-dimensional variable; for example, column name 4
    // gives v[:, 4].
    return "${tableVariable}[:, ${filterExpression.columnName}]"
  }

  override fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> {
    return super.getSupportedFilterComparisonTypes().filter {
      it != FilterComparisonType.IN &&
      it != FilterComparisonType.NOT_IN &&
      it != FilterComparisonType.CONTAINS &&
      it != FilterComparisonType.STARTS_WITH &&
      it != FilterComparisonType.ENDS_WITH
    }
  }
}
