/*
 * Keeps the ids of the host nodes last copied or cut in a client's project view, shared by every
 * pane through one object. On paste it sends them to the host as a drop into the single selected
 * node. Copy and cut each clear both sets, so at most one of them is filled. Paste moves when cut
 * ids are present and copies otherwise.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.projectView.dnd.runDndActionOnBackend
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Copy, cut and paste of the host's nodes in a client's project view: paste sends the copied (or cut) nodes to the host,
 * which copies (or moves) them into the selected node. The host's pane model has no delete request: delete is off.
 */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** Ids of the nodes cut (shown as cut until pasted or cancelled). */
  val cutMarker: MutableSet<Int> = CopyOnWriteArraySet()
  /**
   * Unlike cut ids, these stay after a paste, so the same nodes can be pasted again.
   */
  private val copied: MutableSet<Int> = CopyOnWriteArraySet()

  override fun performCopy(dataContext: DataContext) {
    // Nodes without an id, such as the invisible root, are dropped from the selection.
    cutMarker.clear(); copied.clear(); copied += dataContext.getSelectedProjectViewNodes().mapNotNull { it.id }
  }
  override fun isCopyEnabled(dataContext: DataContext) = dataContext.getSelectedProjectViewNodes().any { it.id != null }

  override fun performCut(dataContext: DataContext) {
    copied.clear(); cutMarker.clear(); cutMarker += dataContext.getSelectedProjectViewNodes().mapNotNull { it.id }
  }
  override fun isCutEnabled(dataContext: DataContext) = isCopyEnabled(dataContext)

  override fun performPaste(dataContext: DataContext) {
    val target = dataContext.getSelectedProjectViewNodes().singleOrNull() ?: return
    val targetId = target.id ?: return
    val move = cutMarker.isNotEmpty()
    // An empty set ends the paste here, through a return from performPaste.
    val ids = (if (move) cutMarker else copied).toList().ifEmpty { return }
    runDndActionOnBackend(DndItemsInsideSelf(ids, targetId, if (move) RdDndActionType.Move else RdDndActionType.Copy, RdDndOrderType.Into),
                          target.binding, Lifetime.Eternal)
    // Cut ids are cleared as soon as the request is sent, not when the host answers. Since cutting
    // also cleared the copied set, a second paste then does nothing.
    if (move) cutMarker.clear()
  }
  override fun isPastePossible(dataContext: DataContext) = copied.isNotEmpty() || cutMarker.isNotEmpty()
  override fun isPasteEnabled(dataContext: DataContext) = isPastePossible(dataContext) && dataContext.getSelectedProjectViewNodes().size == 1

  override fun deleteElement(dataContext: DataContext) {}
  override fun canDeleteElement(dataContext: DataContext) = false
}
