/*
 * Writes one log line per data export with the number of steps and their labels.
 */
package com.intellij.dataWrangler.impl.fus

import com.intellij.dataWrangler.operations.DataWranglerCommand
import com.intellij.openapi.diagnostic.Logger

/** Usage records of the wrangler: which operations a data export carried. */
object DataWranglerProviderCollector {
  private val LOG = Logger.getInstance(DataWranglerProviderCollector::class.java)

  fun logDWCSVExport(commands: List<DataWranglerCommand<*>>) {
    // Labels are joined in the given order with joinToString's default comma separator.
    LOG.info("data wrangler export: ${commands.size} steps (${commands.joinToString { it.commandLabel }})")
  }
}
