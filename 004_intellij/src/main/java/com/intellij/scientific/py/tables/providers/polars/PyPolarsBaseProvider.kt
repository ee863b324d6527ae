/*
 * Supplies what the polars table providers share: the polars pydevd identifier, a refusal to build
 * tables from the static text of a cell, and the polars expression for a single column condition.
 * Subclasses supply the sort and filter commands around these pieces.
 * composeFilterCommandOneColumn handles the null, membership and string conditions with polars
 * methods. It passes every other condition to composeFilterCommandOneColumnCommon.
 */
package com.intellij.scientific.py.tables.providers.polars

import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.providers.PyTableDataAbstractProvider
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression

/** Base of the polars providers: polars tables are read from a live session only; filters use polars' expression methods. */
abstract class PyPolarsBaseProvider : PyTableDataAbstractProvider() {
  override val pydevdId: PyDevdID
    get() = PyDevdID.POLARS

  /**
   * No static fallback is offered, and both static parsers below always throw NotImplementedError.
   */
  override suspend fun isFallbackToStaticTableSupported(): Boolean = false

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo =
    throw NotImplementedError("Showing polars tables isn't supported for non-executed cells")

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData =
    throw NotImplementedError("Showing polars tables isn't supported for non-executed cells")

  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String =
    when (filterExpression.condition) {
      FilterComparisonType.IS_NONE -> "$columnVariable.is_null()"
      FilterComparisonType.IS_NOT_NONE -> "$columnVariable.is_not_null()"
      FilterComparisonType.IN -> "$columnVariable.is_in(${filterExpression.filterValue})"
      // NOT_IN reuses is_in and negates it with polars' ~ operator, giving ~c.is_in([1, 2]).
      FilterComparisonType.NOT_IN -> "~$columnVariable.is_in(${filterExpression.filterValue})"
      FilterComparisonType.CONTAINS -> "$columnVariable.str.contains(${filterExpression.filterValue})"
      FilterComparisonType.STARTS_WITH -> "$columnVariable.str.starts_with(${filterExpression.filterValue})"
      FilterComparisonType.ENDS_WITH -> "$columnVariable.str.ends_with(${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }
}
