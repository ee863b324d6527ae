/*
 * Records feature-usage counter events for table inspections: one when inspection computation
 * starts and one when a quick fix is clicked in the results. Both events belong to one event group
 * and share the row and column count fields, so table size is reported the same way in each. The
 * group, fields and events are registered once when the object initializes. logStartComputation
 * and logFixClicked only gather values and pass them to those registered events.
 */
package com.intellij.scientific.py.tables.inspections.fus

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.panel.DSTableImpl

object PyTablesInspectionsLogger : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup {
    return GROUP
  }

  @JvmStatic
  private val GROUP = EventLogGroup("py.tables.inspections", 1)

  @JvmStatic
  private val ROWS_COUNT_FIELD = EventFields.RoundedInt("table_rows_count")
  @JvmStatic
  private val COLS_COUNT_FIELD = EventFields.RoundedInt("table_cols_count")
  @JvmStatic
  private val AUTO_START_FIELD = EventFields.Boolean("auto_start", "Inspections' computation are started automatically")
  @JvmStatic
  private val PROBLEMS_FOUND_FIELD = EventFields.Int("number_of_problems_found")
  @JvmStatic
  private val PROBLEMS_SELECTED_TO_FIXED_FIELD = EventFields.Int("number_of_problems_selected_to_fixed")

  @JvmStatic
  private val INSPECTIONS_START_COMPUTATION_EVENT =
    GROUP.registerVarargEvent(
      "inspection.computation.started",
      ROWS_COUNT_FIELD,
      COLS_COUNT_FIELD,
      AUTO_START_FIELD
    )

  @JvmStatic
  private val INSPECTIONS_FIX_CLICKED_EVENT =
    GROUP.registerVarargEvent(
      "inspection.fix.clicked",
      ROWS_COUNT_FIELD,
      COLS_COUNT_FIELD,
      PROBLEMS_FOUND_FIELD,
      PROBLEMS_SELECTED_TO_FIXED_FIELD
    )

  fun logStartComputation(table: DSTableImpl, autoStart: Boolean) {
    val tableDataRetriever = table.tableDataRetrieverFromDataSource
    // A table without a data retriever is still logged, reported as 0 rows and 0 columns.
    val rowsCount = tableDataRetriever?.nRows ?: 0
    val colsCount = tableDataRetriever?.nColumns ?: 0
    INSPECTIONS_START_COMPUTATION_EVENT.log(
      ROWS_COUNT_FIELD with rowsCount,
      COLS_COUNT_FIELD with colsCount,
      AUTO_START_FIELD with autoStart
    )
  }

  /**
   * Unlike logStartComputation, this requires a non-null retriever, so the sizes are never
   * defaulted; problemsSelectedToFixed is logged as given, with no check against problemsFound.
   */
  fun logFixClicked(
    tableDataRetriever: DSTableDataRetrieverFromDataSource,
    problemsFound: Int,
    problemsSelectedToFixed: Int
  ) {
    val rowsCount = tableDataRetriever.nRows
    val colsCount = tableDataRetriever.nColumns
    INSPECTIONS_FIX_CLICKED_EVENT.log(
      ROWS_COUNT_FIELD with rowsCount,
      COLS_COUNT_FIELD with colsCount,
      PROBLEMS_FOUND_FIELD with problemsFound,
      PROBLEMS_SELECTED_TO_FIXED_FIELD with problemsSelectedToFixed
    )
  }
}
