// Stand-in for the host IDE's grid charts (not rebuilt): labels of a column histogram.
package com.intellij.grid.charts.impl

object StatisticsPanelRenderer {
  fun getTooltips(columnType: String): List<String> = listOf(columnType)

  fun getAxisXLabels(xValues: List<String>, columnType: String): List<String> =
    if (xValues.isEmpty()) emptyList() else listOf(xValues.first(), xValues.last())
}
