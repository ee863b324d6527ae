/*
 * Turns one raw statistic value into a labelled display unit by dropping NaN or null, stripping
 * surrounding quotes, rounding numbers and shortening long text.
 */
package com.intellij.scientific.py.tables.statistics

import com.intellij.database.run.ui.table.statisticsPanel.types.StatisticsDescriptionUnit
import com.intellij.openapi.util.text.StringUtil
import java.util.Locale

object PyStatisticsTableStatisticsDataParsingUtils {
  fun formatDescriptionPair(
    statisticsName: String,
    rawValue: String,
    integerStatistics: Set<String>,
    statisticsNamesMap: Map<String, String>,
  ): StatisticsDescriptionUnit? {
    if (rawValue == "NaN" || rawValue == "null") return null
    // Integer statistics get zero decimals and others get one, so "12.345" becomes "12.3", or "12"
    // if the statistic is listed as an integer.
    val decimalNumber = if (integerStatistics.contains(statisticsName)) 0 else 1
    val trimmedValue = if (rawValue.startsWith("\"") && rawValue.endsWith("\"")) {
      rawValue.substring(1, rawValue.length - 1)
    }
    else {
      rawValue
    }

    val parsedValue = trimmedValue.toDoubleOrNull()
    val formattedValue = if (parsedValue != null) {
      // A value whose Double text uses exponent notation keeps its trimmed input unrounded:
      // 12345678 prints as 1.2345678E7.
      if (isEFormat(parsedValue)) {
        trimmedValue
      }
      else {
        String.format(Locale.US, "%." + decimalNumber + "f", parsedValue)
      }
    }
    else {
      shortenTextWithEllipsis(rawValue)
    }
    // A statistic missing from the names map yields null even when its value parsed.
    return statisticsNamesMap[statisticsName]?.let { StatisticsDescriptionUnit(it, formattedValue) }
  }

  private fun shortenTextWithEllipsis(rawValue: String): String {
    // Text up to 50 characters stays whole, and longer text goes to StringUtil.firstLast with a
    // limit of 48.
    if (rawValue.length <= 50) return rawValue
    return StringUtil.firstLast(rawValue, 48)
  }

  private fun isEFormat(number: Double) = number.toString().lowercase().contains('e')
}
