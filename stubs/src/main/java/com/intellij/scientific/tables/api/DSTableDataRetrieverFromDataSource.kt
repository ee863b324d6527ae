// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): loads a table's info and rows through its provider; sorting and filtering rewrite the table expression.
package com.intellij.scientific.tables.api

import com.intellij.scientific.tables.api.filters.FilterExpression
import javax.swing.RowSorter

class DSTableDataRetrieverFromDataSource(val panelInfo: DisposableDSPanelInfo, val provider: DSTableDataProvider) {
  val tableCommandExecutor: DSTableCommandExecutor? get() = panelInfo.commandExecutor
  val isDynamicTable: Boolean = true
  var currentTableExpression: String = panelInfo.tableVariable
    private set
  private var info: DSDataFrameInfo? = null
  var sortKeys: List<RowSorter.SortKey> = emptyList()
    private set
  var filter: FilterExpression? = null
    private set

  fun getDataFrameInfo(): DSDataFrameInfo = info ?: error("The table is not loaded")
  val nRows: Int get() = info?.rows ?: 0
  val nColumns: Int get() = info?.let { it.columnNames.size - it.indexColumnWidth } ?: 0

  /** Loads the info of the current expression and its first [maxRows] rows. */
  suspend fun load(maxRows: Int = 1000): DSTableRawData {
    val loaded = provider.loadDynamicTableDataFrameInfo(panelInfo.commandExecutor, currentTableExpression, "")
    info = loaded
    val end = minOf(loaded.rows, maxRows)
    return provider.loadDynamicTableData(panelInfo.commandExecutor, DataId(0, end, currentTableExpression), currentTableExpression,
                                         panelInfo.format, 0, end)
  }

  suspend fun sortAndFilter(keys: List<RowSorter.SortKey>, filterExpression: FilterExpression?) {
    val base = getDataFrameInfo()
    val filtered = provider.getFilteringCommand(panelInfo.tableVariable, filterExpression, base.columnNames.size) ?: panelInfo.tableVariable
    currentTableExpression = provider.getSortingCommand(filtered, keys, base.columnNames, base.indexColumnWidth) ?: filtered
    sortKeys = keys
    filter = filterExpression
  }
}
