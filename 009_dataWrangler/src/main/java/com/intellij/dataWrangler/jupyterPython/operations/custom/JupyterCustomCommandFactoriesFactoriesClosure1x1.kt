/*
 * Keeps a shared state flow of custom command factories current. Invoking it first fills the flow
 * with a fresh load, then collects folder-change signals from the same factories object, handing
 * each one to a nested closure that receives the same flow and loader.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.operations.CommandFactory
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

// Loads the factories once, then reloads them whenever the watched folder changes.
@OptIn(FlowPreview::class)
internal class JupyterCustomCommandFactoriesFactoriesClosure1x1(
  private val factoriesFlow: MutableStateFlow<List<CommandFactory<*, PythonDataWranglerContext>>>,
  private val factories: JupyterCustomCommandFactories,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The flow is filled before collecting, so readers have factories without waiting for a folder
    // change.
    factoriesFlow.value = factories.loadCustomFactories()
    // A burst of signals within one second yields only the last one, and collectLatest cancels any
    // handler still running when a newer signal arrives.
    factories.folderChangesFlow()
      .debounce(1.seconds)
      .collectLatest(JupyterCustomCommandFactoriesFactoriesClosure1x1x1(factoriesFlow, factories))
  }
}
