/*
 * Supplies Python commands for a TensorFlow sparse tensor shown as a table, and only sorting has
 * an effect. Sorting uses the same dict-literal format as the other tensor providers. Every
 * filtering hook hands back the variable it was given, so a filter the user builds never changes
 * the command. Static parsing from non-executed cells is not implemented.
 */
package com.intellij.scientific.py.tables.providers.tensorflow

import com.intellij.openapi.components.Service
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.providers.PyTableDataAbstractProvider
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.APP)
class PySparseTensorArrayProvider : PyTableDataAbstractProvider() {
  override val type: DSTableDataType = DSTableDataType.SPARSE_TENSOR

  override val pydevdId: PyDevdID = PyDevdID.NUMPY_BASED

  override suspend fun isFallbackToStaticTableSupported(): Boolean = false

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {
    TODO("Showing tensors as tables isn't supported for non-executed cells")
  }

  /**
   * Column 2 descending on s gives {'data': s, 'sort_keys': ([2], [False])}, and no keys returns s
   * unchanged.
   */
  override suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String? {
    if (sortKeys.isEmpty()) return tableVariable

    val cols = sortKeys.map { it.column.toString() }
    val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
    return "{'data': $tableVariable, 'sort_keys': ($cols, ${orders})}"
  }

  /**
   * filters and tableColumnsNumber are ignored, so even a non-null expression yields the bare
   * variable name.
   */
  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String? {
    // For Sparse Tensor, do not allow any filtering
    return tableVariable
  }

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    // For Sparse Tensor, do not allow any filtering
    return columnVariable
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String, filterExpression: FilterExpression.SingleExpression, tableColumnsNumber: Int): String {
    // For Sparse Tensor, do not allow any filtering
    return "${tableVariable}"
  }
}
