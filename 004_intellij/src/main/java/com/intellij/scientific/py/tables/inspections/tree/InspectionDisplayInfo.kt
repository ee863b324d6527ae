/*
 * Holds the text shown for each node of the inspection results tree, either a group entry
 * (inspection name plus a column count label) or a leaf entry (column name plus value). The
 * companion builders format these strings, and text gives the key part of either kind.
 */
package com.intellij.scientific.py.tables.inspections.tree

import com.intellij.scientific.py.tables.inspections.api.InspectionTarget

import java.util.Locale

sealed class InspectionDisplayInfo {
  data class GroupNodeInfo(val inspectionName: String, val columnCount: String) : InspectionDisplayInfo() {
    override val text: String
      get() = inspectionName
  }

  data class LeafNodeInfo(val columnName: String, val value: String) : InspectionDisplayInfo() {
    override val text: String
      get() = columnName
  }

  abstract val text: String

  companion object {
    private const val DEFAULT_PERCENTAGE_FORMAT = "%.1f"

    /**
     * Only exactly 1 takes the singular, e.g. 1 gives "1 column" while 0 and 3 give "0 columns"
     * and "3 columns".
     */
    fun createGroupInfo(inspectionName: String, columnsCount: Int): GroupNodeInfo {
      val columnLabel = if (columnsCount == 1) "column" else "columns"
      return GroupNodeInfo(inspectionName, "$columnsCount $columnLabel")
    }

    /**
     * Any exception raised while formatting falls back to the raw value, so a leaf always gets
     * display text.
     */
    fun createLeafInfo(label: String, rawValue: String, tableRowsNumber: Int, appliesTo: InspectionTarget): LeafNodeInfo {
      val processedValue = try {
        if (shouldShowPercentage(rawValue, tableRowsNumber, appliesTo)) {
          formatWithPercentage(rawValue, tableRowsNumber)
        }
        else {
          rawValue
        }
      }
      catch (_: Exception) {
        rawValue
      }

      return LeafNodeInfo(label, processedValue)
    }

    /**
     * A positive row count is required, which also keeps formatWithPercentage from dividing by
     * zero.
     */
    private fun shouldShowPercentage(rawValue: String, tableRowsNumber: Int, appliesTo: InspectionTarget): Boolean {
      return appliesTo == InspectionTarget.ROWS &&
             rawValue.toIntOrNull() != null &&
             tableRowsNumber > 0
    }

    private fun formatWithPercentage(rawValue: String, tableRowsNumber: Int): String {
      val parsedValue = rawValue.toInt()
      // Example: value "25" with 200 rows gives 12.5, shown as "25 (12.5%)"; Locale.US keeps the
      // decimal separator a dot.
      val sharePercentage = (parsedValue.toFloat() / tableRowsNumber) * 100
      val formattedShare = String.format(Locale.US, DEFAULT_PERCENTAGE_FORMAT, sharePercentage)
      return "$rawValue ($formattedShare%)"
    }
  }
}
