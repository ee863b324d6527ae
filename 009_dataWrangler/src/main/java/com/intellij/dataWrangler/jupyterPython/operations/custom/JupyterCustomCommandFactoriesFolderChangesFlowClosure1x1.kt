package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.newvfs.BulkFileListener
import com.intellij.openapi.vfs.newvfs.events.VFileEvent
import kotlinx.coroutines.channels.ProducerScope

// Emits a signal for every event that touches a file under the custom commands root.
class JupyterCustomCommandFactoriesFolderChangesFlowClosure1x1 internal constructor(
  private val factories: JupyterCustomCommandFactories,
  private val scope: ProducerScope<Unit>,
) : BulkFileListener {

  /**
   * Events with no file are skipped. With no root set, every batch is ignored.
   */
  override fun after(events: MutableList<out VFileEvent>) {
    val root = factories.root ?: return
    events.forEach {
      val f = it.file ?: return@forEach
      // The check is non-strict, so a change to the root folder itself also signals. trySend drops
      // the signal rather than blocking the listener if the channel cannot take it.
      if (VfsUtil.isAncestor(root, f, false)) {
        scope.trySend(Unit)
      }
    }
  }
}
