package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.executor.DataWranglerEngine
import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyOperations
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandFactories
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.DataWranglerCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** The pandas back end: the built-in operations plus the user's custom ones; a run executes the generated code. */
class PythonDataWranglerEngine : DataWranglerEngine<PythonDataWranglerContext> {
  override fun commandsFactories(): Flow<List<CommandFactory<*, PythonDataWranglerContext>>> {
    val custom = JupyterCustomCommandFactories.getInstanceOrNull() ?: return MutableStateFlow(JupyterPyOperations.factories)
    return custom.factories().map { JupyterPyOperations.factories + it }
  }

  /** Finds an operation by id among the built-in ones and the custom ones loaded so far. */
  fun findFactory(id: String): CommandFactory<*, PythonDataWranglerContext>? =
    (JupyterPyOperations.factories + (JupyterCustomCommandFactories.getInstanceOrNull()?.loadedFactories() ?: emptyList())).firstOrNull { it.id == id }

  override suspend fun execute(context: PythonDataWranglerContext, commands: List<DataWranglerCommand<PythonDataWranglerContext>>): String? {
    val code = PyCodePreviewProvider().getTransformationCode(context, commands)
    return context.executeCode(code)
  }
}
