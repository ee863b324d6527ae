/*
 * Bundles an engine, its table context and an optional code preview into one session, with a fresh
 * steps manager created for that context. A rerun hands every current step's command to the engine
 * in one call and stores what the engine returns.
 */
package com.intellij.dataWrangler

import com.intellij.dataWrangler.executor.DataWranglerContext
import com.intellij.dataWrangler.executor.DataWranglerEngine
import com.intellij.dataWrangler.executor.DataWranglerTransformationStepsManager
import com.intellij.dataWrangler.operations.CodePreviewProvider
import com.intellij.openapi.actionSystem.DataKey

/** The wrangler session of the focused panel, put into the data context by the panel. */
val DW_SESSION: DataKey<DataWranglerSession<*>> = DataKey.create("DataWranglerSession")

/**
 * One open wrangler: the table context, the steps applied to it, and how the steps turn into code.
 * rerunSession replays every step on the engine and keeps the result of the last run.
 */
class DataWranglerSession<C : DataWranglerContext>(
  val engine: DataWranglerEngine<C>,
  val context: C,
  val codePreviewProvider: CodePreviewProvider<C>? = null,
) {
  val transformationStepsManager: DataWranglerTransformationStepsManager<C> = DataWranglerTransformationStepsManager(context)
  @Volatile var lastResult: String? = null
    private set

  suspend fun rerunSession(): String? {
    // executedCommands is read at the moment of the call, so steps added during the run are left
    // out; lastResult becomes null when the engine ran nothing.
    lastResult = engine.execute(context, transformationStepsManager.executedCommands)
    return lastResult
  }
}
