package com.intellij.dataWrangler.jupyterPython.cell.run

import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.openapi.util.Key
import kotlinx.coroutines.CompletableDeferred

/**
 * Data of a code generation task: the cell and a deferred that is completed once its table info is resolved.
 */
data class JupyterDataWranglerGenerateCodeTaskData(
  val cell: JupyterCell,
  val tableInfoResolved: CompletableDeferred<Unit>,
) {
  /**
   * Key under which this task data is stored, so that holders can attach it and look it up later.
   */
  companion object {
    internal val key = Key.create<JupyterDataWranglerGenerateCodeTaskData>("com.intellij.dataWrangler.jupyter.cell.generate.code.task.data")
  }
}
