/*
 * Extends the Python table provider so that a loaded dynamic data frame also carries statistics
 * and visualization data objects. Subclasses supply only the parser for the describe command's
 * text output. getTableStatisticsData hands that parser to PyStatisticsTableStatisticsData as a
 * function reference, together with commandCodeProvider and the executor.
 * loadDynamicTableDataFrameInfo lets the parent build the frame info first, then uses its row
 * count and non-index column types to build both objects, and returns a copy with them attached.
 */
package com.intellij.scientific.py.tables.providers

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnDescriptionStatistics
import com.intellij.scientific.py.tables.statistics.PyStatisticsTableStatisticsData
import com.intellij.scientific.py.tables.statistics.PyStatisticsTableVisualizationData
import com.intellij.scientific.tables.api.DSDataFrameInfo
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableStatisticsData
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableVisualizationData
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException

abstract class PyStatisticsCapableProvider : PyTableDataAbstractProvider() {
  /**
   * Each subclass implements this, and it receives the row count and the describe output text. Its
   * result is nullable, so callers must handle a missing statistics list.
   */
  protected abstract fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>?

  override fun getTableStatisticsData(commandExecutor: DSTableCommandExecutor, tableVariable: String, rows: Int): TableStatisticsData =
    PyStatisticsTableStatisticsData(commandCodeProvider, commandExecutor, tableVariable, rows, ::parseDescribeCommandResult)

  /**
   * columnTypes is expected to exclude index columns, since loadDynamicTableDataFrameInfo drops
   * them before calling.
   */
  override fun getTableVisualizationData(commandExecutor: DSTableCommandExecutor, tableVariable: String, columnTypes: List<String?>): TableVisualizationData =
    PyStatisticsTableVisualizationData(commandCodeProvider, commandExecutor, tableVariable, columnTypes)

  @Throws(DSTableDataException::class)
  override suspend fun loadDynamicTableDataFrameInfo(commandExecutor: DSTableCommandExecutor,
                                                     tableVariable: String,
                                                     textTableOutput: String): DSDataFrameInfo {
    // This call must come first, because the row count and the column types used below come from
    // its result.
    val dataFrameInfo = super.loadDynamicTableDataFrameInfo(commandExecutor, tableVariable, textTableOutput)
    val dataStatistics = getTableStatisticsData(commandExecutor, tableVariable, dataFrameInfo.rows)
    // For example, column types [int64, float64, object] with indexColumnWidth 1 become [float64,
    // object].
    val dataVisualization = getTableVisualizationData(commandExecutor, tableVariable,
                                                      dataFrameInfo.columnTypes.drop(dataFrameInfo.indexColumnWidth))
    // copy sets only the two statistics fields; every other field keeps the value the parent load
    // produced.
    return dataFrameInfo.copy(
      statisticsData = dataStatistics,
      statisticsVisualizationData = dataVisualization
    )
  }
}
