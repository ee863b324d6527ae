/*
 * Lists the table inspections, each pairing a display name with a Python function name and a
 * target that defaults to ROWS, so only CONSTANT_COLUMNS applies to columns.
 */
package com.intellij.scientific.py.tables.inspections.api

enum class Inspection(
  val inspectionName: String,
  val pythonFunctionName: String,
  val appliesTo: InspectionTarget = InspectionTarget.ROWS
) {

  NONE_COUNT("None Count", "get_inspection_none_count"),
  DUPLICATE_ROWS("Duplicate Rows", "get_inspection_duplicate_rows"),
  OUTLIERS("Outliers", "get_inspection_outliers"),
  CONSTANT_COLUMNS("Constant Columns", "get_inspection_constant_columns", InspectionTarget.COLUMNS),
  ;

  companion object {
    /**
     * Matches the display name exactly, and an unknown name throws IllegalStateException.
     */
    fun fromInspectionNameInString(name: String): Inspection =
      entries.firstOrNull { it.inspectionName == name } ?: error("Invalid inspection name")

  }
}
