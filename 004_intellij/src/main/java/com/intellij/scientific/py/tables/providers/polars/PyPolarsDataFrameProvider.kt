/*
 * Turns the table view's sort keys and filter tree into polars Python expressions on a data frame
 * variable, as one application-level service. Both commands return the bare variable when there is
 * nothing to apply, so their result is always an expression on the frame.
 */
package com.intellij.scientific.py.tables.providers.polars

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.APP)
class PyPolarsDataFrameProvider : PyPolarsBaseProvider() {
  override val type: DSTableDataType = DSTableDataType.POLARS_DATA_FRAME

  override suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String {
    if (sortKeys.isEmpty()) return tableVariable
    // Table columns past the index columns are the frame's columns, in order.
    val by = sortKeys.joinToString(",") { "$tableVariable.columns[${it.column - indexColumnWidth}]" }
    // Both lists iterate sortKeys in the same order, so each descending flag stays paired with its
    // column.
    val descending = sortKeys.joinToString(",") { if (it.sortOrder == SortOrder.DESCENDING) "True" else "False" }
    return "$tableVariable.sort(by=[$by], descending=[$descending])"
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    if (filters == null) return tableVariable
    // The frame's filter method keeps the rows for which the composed condition holds.
    return "$tableVariable.filter(${composeFilterCommand(tableVariable, filters, tableColumnsNumber)})"
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String, filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String = "$tableVariable['${filterExpression.columnName}']"
}
