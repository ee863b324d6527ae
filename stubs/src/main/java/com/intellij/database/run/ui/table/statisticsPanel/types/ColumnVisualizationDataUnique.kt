// Stand-in for the host IDE's database plug-in (not rebuilt): a column's count of unique values.
package com.intellij.database.run.ui.table.statisticsPanel.types

data class ColumnVisualizationDataUnique(val value: String) : ColumnVisualizationData()
