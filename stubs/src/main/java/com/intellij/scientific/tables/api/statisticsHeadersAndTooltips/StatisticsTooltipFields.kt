// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the names of the column statistics shown in header tooltips.
package com.intellij.scientific.tables.api.statisticsHeadersAndTooltips

object StatisticsTooltipFields {
  const val missing = "Missing"
  const val count = "Count"
  const val distinct = "Distinct"
  const val top = "Top"
  const val frequency = "Frequency"
  const val percentile5 = "5%"
  const val percentile25 = "25%"
  const val median = "Median"
  const val percentile75 = "75%"
  const val percentile95 = "95%"
  const val stdDeviation = "Std. deviation"
  const val min = "Min"
  const val max = "Max"
  const val mean = "Mean"
}
