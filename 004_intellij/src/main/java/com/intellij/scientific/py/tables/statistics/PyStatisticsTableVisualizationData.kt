/*
 * Supplies per-column visualization data for a Python table's statistics panel by running a
 * visualization command on the table variable and parsing its output against the given column
 * types. The value is computed lazily on first suspend access, and any failure is logged as a
 * warning.
 */
package com.intellij.scientific.py.tables.statistics

import com.intellij.database.run.ui.table.statisticsPanel.types.ColumnVisualizationData
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.platform.searchEverywhere.utils.SuspendLazyProperty
import com.intellij.platform.searchEverywhere.utils.suspendLazy
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.command.VisualizationDataTableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider
import com.intellij.scientific.tables.api.statisticsHeadersAndTooltips.TableVisualizationData

class PyStatisticsTableVisualizationData(
  private val commandCodeProvider: TableCommandCodeProvider,
  private val commandExecutor: DSTableCommandExecutor,
  private val tableVariable: String,
  private val columnTypes: List<String?>,
) : TableVisualizationData {
  override val tableVisualizationData: SuspendLazyProperty<List<ColumnVisualizationData?>?> = suspendLazy {
    // getOrNull turns a failed Result into null, so callers get null both on failure and when the
    // parser itself returns null.
    calculate().getOrNull()
  }

  private suspend fun calculate(): Result<List<ColumnVisualizationData?>?> {
    val command = VisualizationDataTableCommand(tableVariable)
    // mapCatching also turns an exception thrown by the parser into a failed Result, so onFailure
    // logs both executor and parsing failures.
    return commandExecutor.executeCommand(command, commandCodeProvider).mapCatching {
      PyStatisticsTableVisualisationDataParser.parseVisualizationCommandResult(it, columnTypes)
    }.onFailure {
      thisLogger().warn("Failed to get table visualization data", it)
    }
  }
}
