/*
 * Lets the select-in actions pick a file in a client pane. It finds the host item whose path
 * string equals the file's path and asks the pane to select that node.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreePath

/** Selects a file in a client's project view pane: the host's node that stands for the file's path. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  override fun canSelect(context: SelectInContext): Boolean = nodeIdOf(context.virtualFile) != null

  override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
    selectIn(context.project, context.virtualFile, requestFocus)
  }

  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> =
    nodeIdOf(file)?.let { pane.select(it, requestFocus) } ?: Promises.cancelledPromise()

  /**
   * A linear scan of all host items in which the first exact path match wins. No match gives null,
   * which makes canSelect false and selectIn return a cancelled promise.
   */
  private fun nodeIdOf(file: VirtualFile): Int? = pane.binding.model.items.values.firstOrNull { it.path == file.path }?.id
}
