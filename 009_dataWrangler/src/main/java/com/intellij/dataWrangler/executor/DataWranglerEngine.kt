/*
 * Defines the contract that each wrangler back end registered under EP fulfils. A session asks the
 * engine for its operations as a flow and replays its commands through execute.
 */
package com.intellij.dataWrangler.executor

import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.DataWranglerCommand
import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.coroutines.flow.Flow

/** A wrangler back end: offers the operations (command factories) and runs a list of commands on a context. */
interface DataWranglerEngine<C : DataWranglerContext> {
  /** The operations offered; a new list is emitted when the set changes (custom operations). */
  fun commandsFactories(): Flow<List<CommandFactory<*, C>>>

  /** Runs the commands on the context's table and returns what the run printed, or null when nothing ran. */
  suspend fun execute(context: C, commands: List<DataWranglerCommand<C>>): String?

  companion object {
    // Engines are looked up under this extension point name in plugin descriptors.
    @JvmField val EP: ExtensionPointName<DataWranglerEngine<*>> = ExtensionPointName.create("com.intellij.dataWrangler.engine")
  }
}
