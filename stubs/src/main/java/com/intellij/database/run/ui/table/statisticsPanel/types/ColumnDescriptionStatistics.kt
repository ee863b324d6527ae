// Stand-in for the host IDE's database plug-in (not rebuilt): the statistics of one column.
package com.intellij.database.run.ui.table.statisticsPanel.types

data class ColumnDescriptionStatistics(val statistics: List<StatisticsDescriptionUnit>)
