// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the per-column charts of a table, computed on first use.
package com.intellij.scientific.tables.api.statisticsHeadersAndTooltips

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData
import com.intellij.platform.searchEverywhere.utils.SuspendLazyProperty

interface TableVisualizationData {
  val tableVisualizationData: SuspendLazyProperty<List<ColumnVisualizationData?>?>
}
