// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): loads, sorts and filters one kind of table.
package com.intellij.scientific.tables.api

import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableStatisticsData
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableVisualizationData
import javax.swing.RowSorter

interface DSTableDataProvider {
  val type: DSTableDataType

  suspend fun isFallbackToStaticTableSupported(): Boolean

  suspend fun parseStaticTableToFrameInfo(text: String): DSDataFrameInfo

  suspend fun parseStaticTableToTableData(dataId: DataId, table: String): DSTableRawData

  suspend fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor, tableVariable: String, textTableOutput: String): DSDataFrameInfo

  suspend fun loadDynamicTableData(commandExecutor: DSTableCommandExecutor, dataId: DataId, tableVariable: String, format: String?,
                                   start: Int, end: Int): DSTableRawData

  suspend fun getSortingCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, columns: List<String>, indexColumnWidth: Int): String?

  suspend fun getFilteringCommand(tableVariable: String, filters: FilterExpression?, tableColumnsNumber: Int): String?

  fun getSupportedFilterComparisonTypes(): List<FilterComparisonType> = FilterComparisonType.entries

  fun getTableStatisticsData(commandExecutor: DSTableCommandExecutor, tableVariable: String, rows: Int): TableStatisticsData? = null

  fun getTableVisualizationData(commandExecutor: DSTableCommandExecutor, tableVariable: String, columnTypes: List<String?>): TableVisualizationData? = null
}
