// Stand-in for the host IDE's database plug-in (not rebuilt): the chart of one column.
package com.intellij.database.run.ui.table.statisticsPanel.types

sealed class ColumnVisualizationData
