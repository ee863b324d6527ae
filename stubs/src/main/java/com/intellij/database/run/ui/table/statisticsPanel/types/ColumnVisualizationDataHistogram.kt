// Stand-in for the host IDE's database plug-in (not rebuilt): a column's histogram.
package com.intellij.database.run.ui.table.statisticsPanel.types

data class ColumnVisualizationDataHistogram(val data: HistogramData, val tooltips: List<String>, val axisXLabels: List<String>) : ColumnVisualizationData()
