// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): what a table holds (size, columns, types, statistics).
package com.intellij.scientific.tables.api

import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableStatisticsData
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableVisualizationData

data class DSDataFrameInfo(
  val rows: Int,
  val indexColumnWidth: Int,
  val columnNames: List<String>,
  val columnTypes: List<String?>,
  var dim: String? = null,
  val statisticsData: TableStatisticsData? = null,
  val statisticsVisualizationData: TableVisualizationData? = null,
  var tableType: DSTableDataType? = null,
)
