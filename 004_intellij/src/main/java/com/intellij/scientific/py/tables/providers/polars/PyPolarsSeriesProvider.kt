/*
 * Builds Python command strings that sort and filter a Polars Series held in a variable, on top of
 * the shared Polars provider base. A series has exactly one column, so sorting takes at most one
 * key and the column expression used by filters is the series variable itself.
 */
package com.intellij.scientific.py.tables.providers.polars

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

@Service(Service.Level.APP)
class PyPolarsSeriesProvider : PyPolarsBaseProvider() {

  override val type: DSTableDataType = DSTableDataType.POLARS_SERIES

  override suspend fun getSortingCommand(tableVariable: String,
                                         sortKeys: List<RowSorter.SortKey>,
                                         columns: List<String>,
                                         indexColumnWidth: Int): String {

    // No sort keys means the command is just the series variable, left unsorted.
    if (sortKeys.isEmpty()) return tableVariable

    // More than one key throws IllegalArgumentException, since a series has only one column to
    // sort by.
    require(sortKeys.size == 1) {
      "getSortingCommand for Polars Series got sortKeys with size greater than 1"
    }
    // Any order other than DESCENDING, UNSORTED included, becomes ascending; for example, a
    // DESCENDING key on "s" yields "s.sort(descending=True)".
    val sortOrder = if (sortKeys[0].sortOrder == SortOrder.DESCENDING) "True" else "False"
    return "$tableVariable.sort(descending=${sortOrder})"
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    // A null filter leaves the series unchanged; otherwise the composed condition is wrapped in
    // the series' filter call.
    if (filters == null) return tableVariable

    val filterExpression = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
    return "$tableVariable.filter($filterExpression)"
  }

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // A series has a single column, so the series itself is the column expression
    return tableVariable
  }
}
