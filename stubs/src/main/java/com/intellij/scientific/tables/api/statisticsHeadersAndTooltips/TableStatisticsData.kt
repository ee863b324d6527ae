// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the column statistics of a table, computed on first use.
package com.intellij.scientific.tables.api.statisticsHeadersAndTooltips

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnDescriptionStatistics
import com.intellij.platform.searchEverywhere.utils.SuspendLazyProperty

interface TableStatisticsData {
  val tableStatisticsData: SuspendLazyProperty<List<ColumnDescriptionStatistics>?>
}
