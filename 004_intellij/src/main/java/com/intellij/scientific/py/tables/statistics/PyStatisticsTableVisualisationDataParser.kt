/*
 * Parses the raw text that a Python statistics command returns into per-column chart data for a
 * table's statistics panel. The public entry point checks that the result has exactly two parts
 * and keeps only the first part. It then splits that part into columns and turns each column into
 * a histogram, unique-count or percentage object, matched to the column type at the same index.
 * Bar heights are scaled against the tallest bar and given minimum sizes.
 */
package com.intellij.scientific.py.tables.statistics

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualisationType
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationDataHistogram
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationDataPercentage
import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationDataUnique
import com.intellij.database.run.ui.table.statisticsPanel.types.HistogramData
import com.intellij.grid.charts.impl.StatisticsPanelRenderer
import com.intellij.openapi.diagnostic.Logger
import com.intellij.scientific.py.tables.util.cleanString
import java.util.Locale

object PyStatisticsTableVisualisationDataParser {
  /**
   * Quotes and spaces are stripped from the edges of type names and x-values, which come as Python
   * string literals.
   */
  private val CHARS_TO_REMOVE = charArrayOf('\'', '"', ' ')
  private const val EXPECTED_RESULT_PARTS = 2
  /**
   * Empty bars get 0.05 and nonzero bars get at least 0.08, so a small count still looks taller
   * than a zero count.
   */
  private const val MIN_BAR_HEIGHT = 0.05
  private const val MIN_VISIBLE_BAR_HEIGHT = 0.08

  fun parseVisualizationCommandResult(visualizationData: String, columnTypes: List<String?>): List<ColumnVisualizationData?>? {
    val resultParts = visualizationData.split("__pydev_val__")
    // Any other part count is logged and yields null for the whole result, not an empty list.
    if (resultParts.size != EXPECTED_RESULT_PARTS) {
      Logger.getInstance(PyStatisticsTableVisualisationDataParser::class.java)
        .warn("The size of visualization command result is not $EXPECTED_RESULT_PARTS." +
              " The size is ${visualizationData.split("__pydev_val__").size}." +
              " The result is: ${cleanString(visualizationData)}")
      return null
    }
    val occurrencesCount = resultParts[0]
    // A blank first part returns null.
    if (occurrencesCount.isBlank()) return null

    return parseVisualizationDataAllColumns(occurrencesCount, columnTypes)
  }

  private fun parseVisualizationDataAllColumns(occurrencesCount: String, columnTypes: List<String?>): List<ColumnVisualizationData?> {
    // Column i gets columnTypes[i], or null if there are fewer types than columns.
    return occurrencesCount
      .replace("\n", "") // Drop line breaks before splitting into columns
      .split("__pydev_table_occurrences_count_next_column__")
      .mapIndexed { index, statistic -> parseVisualizationDataOneColumn(statistic, columnTypes.getOrNull(index)) }
  }

  private fun parseVisualizationDataOneColumn(statistic: String?, colType: String?): ColumnVisualizationData? {
    // removeSurrounding strips the braces only when both are present.
    val stringMap = statistic?.removeSurrounding("{", "}") ?: return null
    // limit = 2 keeps any colons inside the values string as part of the values.
    val (visualizationTypeString, values) = stringMap.split(":", limit = 2).map { it.trim(*CHARS_TO_REMOVE) }
    // An unknown visualisation type gives null for this column only.
    val visualizationType = ColumnVisualisationType.fromPythonString(visualizationTypeString) ?: return null

    return when (visualizationType) {
      ColumnVisualisationType.HISTOGRAM -> createHistogramVisualization(values, colType)
      ColumnVisualisationType.UNIQUE -> createUniqueVisualization(values)
      ColumnVisualisationType.PERCENTAGE -> createPercentageVisualization(values)
    }
  }

  private fun createUniqueVisualization(values: String): ColumnVisualizationDataUnique {
    return ColumnVisualizationDataUnique(values)
  }

  private fun createHistogramVisualization(pythonResultString: String, columnDataType: String?): ColumnVisualizationData? {
    // Without a column type there are no tooltips or axis labels, so the histogram is skipped.
    if (columnDataType == null) return null
    val (xList, yList) = parsePythonData(pythonResultString)
    // Counts must be integer strings, because toInt throws on anything else.
    val yInts = yList.map { it.toInt() }
    val histogramValues = getValuesNeededFormat(columnDataType, xList, yInts)
    val histogramTooltips = StatisticsPanelRenderer.getTooltips(columnDataType)
    val axisXLabels = StatisticsPanelRenderer.getAxisXLabels(xList, columnDataType)

    return ColumnVisualizationDataHistogram(histogramValues, histogramTooltips, axisXLabels)
  }

  private fun createPercentageVisualization(pythonResultString: String): ColumnVisualizationDataPercentage {
    val (xList, yList) = parsePythonData(pythonResultString)
    val formattedYList = yList.map { formatNumberForPercentage(it) }
    // zip stops at the shorter list, and with toMap a repeated x-value keeps its last percentage.
    val percentageMap = xList.zip(formattedYList.map { listOf(it) }).toMap()

    return ColumnVisualizationDataPercentage(percentageMap)
  }
  /**
   * For example, "12.0" becomes "12.0" in formatFloat and then "12" here, "3.46" becomes "3.5",
   * and "abc" becomes null.
   */
  private fun formatNumberForPercentage(value: String): String? {
    return formatFloat(value)?.let { castToIntIfPossible(it) }
  }

  // Keeps integers as they are and formats other numbers with one digit after the decimal point
  private fun formatFloat(value: String): String? {
    value.toIntOrNull()?.let { return it.toString() }
    value.toFloatOrNull()?.let { return String.format(Locale.US,"%.1f", it) }
    return null
  }

  private fun castToIntIfPossible(value: String): String {
    val floatValue = value.toFloatOrNull()
    return if (floatValue != null && isMathematicalInteger(floatValue)) floatValue.toInt().toString() else value
  }

  private fun isMathematicalInteger(value: Float): Boolean {
    val remainder = value % 1
    return remainder == 0f
  }

  private fun parsePythonData(input: String): Pair<List<String>, List<String>> {
    val xList = mutableListOf<String>()
    val yList = mutableListOf<String>()
    // Empty segments, such as those from a trailing separator, are dropped before the pairs are
    // parsed.
    val pairsList = input.removeSurrounding("{", "}")
      .split("__pydev_table_occurrences_count_next_value__")
      .filter { it.isNotEmpty() }

    pairsList.forEach { pair ->
      val pairList = pair.split("__pydev_table_occurrences_count_dict__")
      // A pair that does not split into exactly two parts is ignored, so xList and yList stay the
      // same length.
      if (pairList.size == 2) {
        xList.add(pairList[0].trim(*CHARS_TO_REMOVE))
        yList.add(pairList[1])
      }
    }

    return Pair(xList, yList)
  }

  private fun getValuesNeededFormat(type: String, xList: List<String>, yList: List<Int>): HistogramData {
    // For example, counts [50, 2, 0] normalise to [1.0, 0.04, 0.0] and are drawn as [1.0, 0.08,
    // 0.05].
    val listOfBarHeights = normalizeList(yList).map {
      if (it == 0.0) MIN_BAR_HEIGHT
      else if (it < MIN_VISIBLE_BAR_HEIGHT) MIN_VISIBLE_BAR_HEIGHT
      else it
    }
    val data = HistogramData(listOfBarHeights, xList, yList)
    // Boolean columns also get whole-number percentages, cut off rather than rounded: counts [3,
    // 1] give [75, 25].
    if (type.startsWith("bool")) {
      val sum = yList.sum()
      val percentageList = yList.map { ((it * 100.0) / sum).toInt() }
      data.percentageList = percentageList

    }
    return data
  }

  private fun normalizeList(listOfBarHeights: List<Int>): List<Double> {
    // max() throws on an empty list.
    val maxValuesCountInBars = listOfBarHeights.max()
    return listOfBarHeights.map {
      (it.toDouble() / maxValuesCountInBars.toDouble())
    }
  }
}
