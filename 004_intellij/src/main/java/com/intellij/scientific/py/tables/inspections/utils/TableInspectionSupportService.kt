/*
 * Decides whether inspections may run on a table: a manual run needs the registry flag and a
 * dynamic pandas data frame, while auto-start also needs the settings option and a size limit.
 */
package com.intellij.scientific.py.tables.inspections.utils

import com.intellij.openapi.util.registry.Registry
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.settings.DSTablesSettingsState

object TableInspectionSupportService {

  fun canAutoStartInspection(table: DSTableImpl): Boolean {
    // The registry check comes first, so with the flag off the table's retriever is never queried.
    return isFeatureEnabledInRegistryKey() &&
           isAutoRunEnabledInSettings() &&
           isTableSupported(table) &&
           isWithinSizeConstraints(table)
  }

  fun canRunInspection(table: DSTableImpl): Boolean {
    return isFeatureEnabledInRegistryKey() && isTableSupported(table)
  }

  private fun isFeatureEnabledInRegistryKey() = Registry.`is`(REGISTRY_KEY, false)

  private fun isTableSupported(table: DSTableImpl): Boolean {
    val retriever = table.tableDataRetrieverFromDataSource ?: return false
    return retriever.isDynamicTable && retriever.getDataFrameInfo().tableType == DSTableDataType.PANDAS_DATA_FRAME
  }

  private fun isWithinSizeConstraints(table: DSTableImpl): Boolean {
    val retriever = table.tableDataRetrieverFromDataSource ?: return false
    // Limits are inclusive: 100,000 rows by 200 columns may auto-start, 100,001 rows may not,
    // though a manual run is still allowed.
    return (retriever.nRows <= MAX_ROWS && retriever.nColumns <= MAX_COLUMNS)
  }

  private fun isAutoRunEnabledInSettings() = DSTablesSettingsState.getInstance().runInspectionRightAfterTableCreation

  private const val REGISTRY_KEY = "tables.show.inspection.action"

  private const val MAX_ROWS = 100_000
  private const val MAX_COLUMNS = 200
}
