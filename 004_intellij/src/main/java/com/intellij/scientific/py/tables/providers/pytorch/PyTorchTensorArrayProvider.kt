/*
 * Builds sorting and filtering commands for a PyTorch tensor shown as a table, reusing the
 * NumPy-based pydevd id. Tables can't be parsed from static text, and falling back to a static
 * table is reported as unsupported. Sorting emits a dict literal that carries the tensor with its
 * column and order lists. Filtering combines the base class's composition with tensor-specific
 * conditions. The comparison types offered are narrowed to those that produce a non-empty
 * condition here.
 */
package com.intellij.scientific.py.tables.providers.pytorch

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
class PyTorchTensorArrayProvider : PyTableDataAbstractProvider() {

  override val type: DSTableDataType = DSTableDataType.TORCH_TENSOR

  override val pydevdId: PyDevdID = PyDevdID.NUMPY_BASED

  override suspend fun isFallbackToStaticTableSupported(): Boolean {
    return false
  }

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override suspend fun getSortingCommand(tableVariable: String,
                                         sortKeys: List<RowSorter.SortKey>,
                                         columns: List<String>,
                                         indexColumnWidth: Int): String {
    if (sortKeys.isEmpty()) return tableVariable

    // Column indices become strings, and ascending maps to True while every other order maps to
    // False; for example, keys (0, ASCENDING) and (2, DESCENDING) on "t" give "{'data': t,
    // 'sort_keys': ([0, 2], [True, False])}".
    val cols = sortKeys.map { it.column.toString() }
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
    return """{'data': $tableVariable, 'sort_keys': (${cols}, ${orders})}"""
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) return tableVariable

    val filterExpression = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
    // A blank composed condition leaves the tensor unfiltered instead of producing "t[]".
    return if (filterExpression.isNotBlank()) "$tableVariable[$filterExpression]" else tableVariable
  }

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    return when (filterExpression.condition) {
      // None checks become NaN checks, and "~" negates the boolean mask for the opposite case.
      FilterComparisonType.IS_NONE -> "$columnVariable.isnan()"
      FilterComparisonType.IS_NOT_NONE -> "~$columnVariable.isnan()"
      // Membership and string-matching conditions produce an empty expression, and
      // getSupportedFilterComparisonTypes hides these five types.
      FilterComparisonType.IN -> ""
      FilterComparisonType.NOT_IN -> ""
      FilterComparisonType.CONTAINS -> ""
      FilterComparisonType.STARTS_WITH -> ""
      FilterComparisonType.ENDS_WITH -> ""
      else -> {
        // The remaining comparisons use the base class's shared builder.
        composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
      }
    }
  }


  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // With exactly two table columns the whole tensor is compared directly; otherwise one column
    // is selected across all rows.
    if (tableColumnsNumber == 2) {
      return tableVariable
    }
    // The column name goes in unchanged as the second index, so column 3 of "t" becomes "t[:, 3]".
    val another = filterExpression.columnName
    return "$tableVariable[:, $another]"                 // [:] means every row from Tensor,
                                                         // [:,] means every value from every row
  }

  override fun getSupportedFilterComparisonTypes(): MutableList<FilterComparisonType> {
    val allComparisonTypes = super.getSupportedFilterComparisonTypes()
    // This removes exactly the five types that composeFilterCommandOneColumn maps to an empty
    // string.
    return allComparisonTypes.filter {
      it != FilterComparisonType.STARTS_WITH &&
      it != FilterComparisonType.ENDS_WITH &&
      it != FilterComparisonType.CONTAINS &&
      it != FilterComparisonType.IN &&
      it != FilterComparisonType.NOT_IN
    }.toMutableList()
  }
}
