// Stand-in for the host IDE's database plug-in (not rebuilt): the bars of a histogram.
package com.intellij.database.run.ui.table.statisticsPanel.types

data class HistogramData(val barHeights: List<Double>, val xValues: List<String>, val yValues: List<Int>) {
  var percentageList: List<Int>? = null
}
