/*
 * Builds Python expression strings that sort or filter a numpy array on the Python side, and
 * refuses to parse static tables. Sorting yields either the bare variable or a dict literal
 * carrying the data plus column indices and ascending flags. Filtering wraps the mask string from
 * composeFilterCommand in an index on the variable, and composeFilterCommandOneColumn supplies the
 * per-column numpy condition. Subclasses provide the table type and the column expression that
 * each condition tests.
 */
package com.intellij.scientific.py.tables.providers.numpy

import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.providers.PyTableDataAbstractProvider
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter
import javax.swing.SortOrder

/**
 * Base provider for numpy arrays: builds sorting and filtering commands evaluated on the Python side.
 */
abstract class PyNumpyArrayBaseProvider : PyTableDataAbstractProvider() {
  override val pydevdId: PyDevdID
    get() = PyDevdID.NUMPY

  override suspend fun isFallbackToStaticTableSupported(): Boolean = false

  override suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo {
    TODO("Showing numpy arrays as tables isn't supported for non-executed cells")
  }

  override suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData {
    TODO("Showing numpy arrays as tables isn't supported for non-executed cells")
  }

  override suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>,
                                         columns: List<String>, indexColumnWidth: Int): String {
    // With no sort keys the variable is returned as is, so the data stays unsorted.
    return if (sortKeys.isEmpty()) {
      tableVariable
    }
    else {
      // Kotlin's list toString gives Python list syntax: keys column 2 ascending and column 0
      // descending on arr give "{'data': arr, 'sort_keys': ([2, 0], [True, False])}".
      val indices = sortKeys.map { "${it.column}" }
      val orders = sortKeys.map { if (it.sortOrder == SortOrder.ASCENDING) "True" else "False" }
      "{'data': $tableVariable, 'sort_keys': (${indices}, ${orders})}"
    }
  }

  override suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String {
    // A null filter leaves the variable unfiltered.
    return if (filters == null) {
      tableVariable
    }
    else {
      val filterCommand = composeFilterCommand(tableVariable, filters, tableColumnsNumber)
      "$tableVariable[${filterCommand}]"
    }
  }

  /**
   * The filter value is spliced into the Python text unquoted, so it must already be valid Python
   * there. IS_NONE and IS_NOT_NONE test for NaN through np.isnan. Conditions not listed fall back
   * to composeFilterCommandOneColumnCommon.
   */
  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    return when (filterExpression.condition) {
      FilterComparisonType.IS_NONE -> "np.isnan(${columnVariable})"
      FilterComparisonType.IS_NOT_NONE -> "~np.isnan(${columnVariable})"

      // list(...) needs the value to be iterable in Python.
      FilterComparisonType.IN -> {
        val value = filterExpression.filterValue
        "np.isin(${columnVariable}, list(${value}))"
      }
      FilterComparisonType.NOT_IN -> {
        val value = filterExpression.filterValue
        "~np.isin(${columnVariable}, list(${value}))"
      }

      // np.char.find gives -1 where the substring is absent, so comparing with -1 yields a match
      // mask.
      FilterComparisonType.CONTAINS -> {
        val value = filterExpression.filterValue
        "np.char.find(${columnVariable}, ${value}) != -1"
      }
      FilterComparisonType.STARTS_WITH -> {
        val value = filterExpression.filterValue
        "np.char.startswith(${columnVariable}, ${value})"
      }
      FilterComparisonType.ENDS_WITH -> {
        val value = filterExpression.filterValue
        "np.char.endswith(${columnVariable}, ${value})"
      }
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }
  }
}
