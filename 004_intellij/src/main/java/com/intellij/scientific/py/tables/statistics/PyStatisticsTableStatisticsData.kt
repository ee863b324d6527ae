/*
 * Fetches column statistics for a table variable on demand: the first read of tableStatisticsData
 * builds a describe command, runs it through the executor with the code provider, and passes the
 * returned text and row count to the injected parser.
 */
package com.intellij.scientific.py.tables.statistics

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnDescriptionStatistics
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.searchEverywhere.utils.SuspendLazyProperty
import com.intellij.platform.searchEverywhere.utils.suspendLazy
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.command.DescribeTableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableStatisticsData

class PyStatisticsTableStatisticsData(
  private val commandCodeProvider: TableCommandCodeProvider,
  private val commandExecutor: DSTableCommandExecutor,
  private val tableVariable: String,
  private val rows: Int,
  private val resultsParser: (Int, String) -> List<ColumnDescriptionStatistics>?,
) : TableStatisticsData {
  override val tableStatisticsData: SuspendLazyProperty<List<ColumnDescriptionStatistics>?> = suspendLazy {
    val describeCommand = DescribeTableCommand(tableVariable)

    val result = commandExecutor.executeCommand(describeCommand, commandCodeProvider)
    // A failed execution is only logged, not thrown, so callers get null instead of an exception.
    result.exceptionOrNull()?.let {
      logger<PyStatisticsTableStatisticsData>().warn("Failed to get table statistics data", it)
    }
    // Yields null when the command failed; otherwise it yields the parser's result, which may
    // itself be null.
    return@suspendLazy result.getOrNull()?.let { resultsParser(rows, it) }
  }
}
