// Stand-in for the host IDE's database plug-in (not rebuilt): a column's shares of values.
package com.intellij.database.run.ui.table.statisticsPanel.types

data class ColumnVisualizationDataPercentage(val percentages: Map<String, List<String?>>) : ColumnVisualizationData()
