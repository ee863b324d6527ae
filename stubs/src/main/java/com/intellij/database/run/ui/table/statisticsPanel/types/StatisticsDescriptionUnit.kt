// Stand-in for the host IDE's database plug-in (not rebuilt): one named column statistic.
package com.intellij.database.run.ui.table.statisticsPanel.types

data class StatisticsDescriptionUnit(val name: String, val value: String)
