/*
 * Turns pandas table operations into Python expression strings and parses pandas describe output
 * into per-column statistics for the pandas providers. Subclasses call getSortCommand and the
 * inherited filter composition, which reaches composeFilterCommandOneColumn for each single
 * condition. Conditions with no pandas-specific form fall through to the shared
 * composeFilterCommandOneColumnCommon. Describe output arrives as an HTML table, is parsed into
 * columns and then transposed, so each data column gets its own list of named statistics, with a
 * derived missing count placed first.
 */
package com.intellij.scientific.py.tables.providers.pandas

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnDescriptionStatistics
import com.intellij.database.run.ui.table.statisticsPanel.types.StatisticsDescriptionUnit
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.scientific.py.tables.api.PyDevdID
import com.intellij.scientific.py.tables.commands.parseTableHtmlToData
import com.intellij.scientific.py.tables.providers.PyStatisticsCapableProvider
import com.intellij.scientific.py.tables.statistics.PyStatisticsTableStatisticsDataParsingUtils
import com.intellij.scientific.py.tables.util.cleanString
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.DataId
import com.intellij.scientific.tables.api.filters.FilterComparisonType
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.StatisticsTooltipFields
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import com.intellij.util.containers.addIfNotNull
import org.jetbrains.annotations.TestOnly
import javax.swing.RowSorter
import javax.swing.SortOrder

abstract class PyPandasBaseProvider : PyStatisticsCapableProvider() {
  override val pydevdId: PyDevdID
    get() {
      return PyDevdID.PANDAS
    }

  /**
   * Delegates to the nested parser, which the test-only companion also calls, so both paths give
   * the same result.
   */
  override fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>? {
    return PandasDescribeParsingUtils.parseDescribeCommandResult(dataFrameRowsCount, describeCommandResult)
  }

  /**
   * Filter values are spliced into the expression as they arrive, so they must already be valid
   * Python literals; e.g. IN with value [1, 2] on df['a'] yields df['a'].isin([1, 2]), and NOT_IN
   * negates that same mask with ~.
   */
  override fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: FilterExpression.SingleExpression): String {
    return when (filterExpression.condition) {
      FilterComparisonType.IS_NONE -> "$columnVariable.isna()"
      FilterComparisonType.IS_NOT_NONE -> "$columnVariable.notna()"
      FilterComparisonType.IN -> "$columnVariable.isin(${filterExpression.filterValue})"
      FilterComparisonType.NOT_IN -> "~$columnVariable.isin(${filterExpression.filterValue})"
      FilterComparisonType.CONTAINS -> "$columnVariable.str.contains(${filterExpression.filterValue})"
      FilterComparisonType.STARTS_WITH -> "$columnVariable.str.startswith(${filterExpression.filterValue})"
      FilterComparisonType.ENDS_WITH -> "$columnVariable.str.endswith(${filterExpression.filterValue})"
      else -> composeFilterCommandOneColumnCommon(columnVariable, filterExpression)
    }
  }

  /**
   * Columns below indexColumnWidth belong to the index, so any such key switches the whole sort to
   * sort_index; otherwise column numbers are shifted down by indexColumnWidth to address
   * df.columns. With indexColumnWidth 1 and keys (2 ascending, 3 descending) the result is
   * df.sort_values(by=[df.columns[1],df.columns[2]], ascending=[True,False]).
   */
  protected fun getSortCommand(tableVariable: String, sortKeys: List<RowSorter.SortKey>, cols: List<String>?, indexColumnWidth: Int): String {
    // One Python boolean per key, in key order, joined with commas.
    val sortOrder: String = sortKeys.joinToString(",") {
      if (it.sortOrder == SortOrder.ASCENDING) "True" else "False"
    }

    return if (sortKeys.any { it.column < indexColumnWidth }) {
      // A single key gives a scalar ascending, e.g. df.sort_index(ascending=False); several keys
      // pass their raw column numbers as index levels, with a matching list of booleans.
      if (sortKeys.size == 1) {
        "$tableVariable.sort_index(ascending=$sortOrder)"
      }
      else {
        val sortBy = sortKeys.joinToString(",") { it.column.toString() }
        "$tableVariable.sort_index(level=[$sortBy], ascending=[$sortOrder])"
      }
    }
    else {
      val sortBy = sortKeys.joinToString(",") { "$tableVariable.columns[${it.column - indexColumnWidth}]" }
      // When cols is null no by argument is emitted, which is how the Series provider sorts by its
      // values.
      if (cols != null) "$tableVariable.sort_values(by=[$sortBy], ascending=[$sortOrder])" else "$tableVariable.sort_values(ascending=[$sortOrder])"
    }
  }

  /**
   * Stateless helper for describe output; the two lookup tables below are shared by every call.
   */
  protected object PandasDescribeParsingUtils {
    /**
     * Statistics whose values are counts; this set is passed to formatDescriptionPair with each
     * value.
     */
    private val integerStatistics: Set<String> = setOf(PandasStatistics.missing, PandasStatistics.count, PandasStatistics.unique, PandasStatistics.freq)

    /**
     * Maps describe row labels to the tooltip field keys that formatDescriptionPair uses.
     */
    private val statisticsNamesMap = mapOf(
      PandasStatistics.missing to StatisticsTooltipFields.missing,
      PandasStatistics.count to StatisticsTooltipFields.count,
      PandasStatistics.unique to StatisticsTooltipFields.distinct,
      PandasStatistics.top to StatisticsTooltipFields.top,
      PandasStatistics.freq to StatisticsTooltipFields.frequency,
      PandasStatistics.percentile5 to StatisticsTooltipFields.percentile5,
      PandasStatistics.percentile25 to StatisticsTooltipFields.percentile25,
      PandasStatistics.median to StatisticsTooltipFields.median,
      PandasStatistics.percentile75 to StatisticsTooltipFields.percentile75,
      PandasStatistics.percentile95 to StatisticsTooltipFields.percentile95,
      PandasStatistics.stdDeviation to StatisticsTooltipFields.stdDeviation,
      PandasStatistics.min to StatisticsTooltipFields.min,
      PandasStatistics.max to StatisticsTooltipFields.max,
      PandasStatistics.mean to StatisticsTooltipFields.mean
    )

    /**
     * Returns null for blank or unparsable input, and an empty list when the parsed table has no
     * columns.
     */
    fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String) : List<ColumnDescriptionStatistics>? {
      if (describeCommandResult.isBlank()) return null
      val describeResultsParsed: DSTableRawData = try {
        parseTableHtmlToData(DataId(0, 1, null), describeCommandResult)
      }
      catch (e: DSTableDataException) {
        // The raw text goes through cleanString before it is logged.
        thisLogger().warn("The invalid results of describe command was received: " + cleanString(describeCommandResult))
        return null
      }
      if (describeResultsParsed.cols == null) {
        return emptyList()
      }
      val transposedDescribeResults = mutableListOf<ColumnDescriptionStatistics>()
      // The first column holds the statistic names; every other column holds one data column's values
      val statisticsNames = describeResultsParsed.cols!![0].map { it.toString() }
      for ((columnIndex, currentColumnStatValues) in describeResultsParsed.cols!!.withIndex()) {
        if (columnIndex == 0) {
          // An empty placeholder for the label column keeps result indices equal to the parsed
          // column indices.
          transposedDescribeResults.add(ColumnDescriptionStatistics(emptyList()))
          continue
        }

        val currentColumnDescInfo: MutableList<StatisticsDescriptionUnit> = mutableListOf()
        // zip stops at the shorter list, so extra values or labels in a ragged column are ignored.
        val curColumnStatNameToStatValue = statisticsNames.zip(currentColumnStatValues)

        // Only the first count row is used; if it is absent or not numeric, no missing entry is
        // produced.
        val countValue = curColumnStatNameToStatValue.firstOrNull { it.first == PandasStatistics.count }?.second
        // Added before the loop so that missing comes first in each column's statistics.
        currentColumnDescInfo.addIfNotNull(countMissingValuesStatistic(dataFrameRowsCount, countValue))

        for ((statName, statValue) in curColumnStatNameToStatValue) {
          // Entries for which formatDescriptionPair returns null are skipped.
          currentColumnDescInfo.addIfNotNull(PyStatisticsTableStatisticsDataParsingUtils.formatDescriptionPair(statName,  statValue.toString(), integerStatistics, statisticsNamesMap))
        }
        transposedDescribeResults.add(ColumnDescriptionStatistics(currentColumnDescInfo))
      }

      return transposedDescribeResults
    }


    /**
     * Subtracts the column's count from the frame's row count as floats; e.g. 100 rows and count
     * 97.0 give "3.0". That string is then formatted with missing listed in integerStatistics.
     */
    private fun countMissingValuesStatistic(dataFrameRowsNumber: Int, countValues: Any?): StatisticsDescriptionUnit? {
      if (countValues == null || countValues.toString().toFloatOrNull() == null) return null
      val parsedCountValue = countValues.toString().toFloat()
      val missingValue = (dataFrameRowsNumber - parsedCountValue).toString()
      return PyStatisticsTableStatisticsDataParsingUtils.formatDescriptionPair(PandasStatistics.missing, missingValue, integerStatistics, statisticsNamesMap)
    }

    /**
     * Row labels as they appear in the describe table; missing is not a describe row but the key
     * for the derived value.
     */
    private object PandasStatistics {
      const val missing = "missing"
      const val count = "count"
      const val unique = "unique"
      const val freq = "freq"
      const val top = "top"
      const val percentile5 = "5%"
      const val percentile25 = "25%"
      const val median = "50%"
      const val percentile75 = "75%"
      const val percentile95 = "95%"
      const val stdDeviation = "std"
      const val min = "min"
      const val max = "max"
      const val mean = "mean"
    }
  }

  /**
   * Exposes the protected parser to tests without needing a provider instance.
   */
  @TestOnly
  companion object ForTestsPandasDescribeParsingObject {
    fun parseDescribeCommandResult(dataFrameRowsCount: Int, describeCommandResult: String): List<ColumnDescriptionStatistics>? {
      return PandasDescribeParsingUtils.parseDescribeCommandResult(dataFrameRowsCount, describeCommandResult)
    }
  }
}
