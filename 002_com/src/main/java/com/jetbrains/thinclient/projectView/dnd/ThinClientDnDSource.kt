/*
 * Starts drags from a client's project view with the ids of the selected host nodes attached. When
 * such a drag ends, it hands the event to a coroutine on the main dispatcher. It also builds the
 * request that asks the host to send those nodes' files to a Downloads folder under the client
 * user's home.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDSource
import com.intellij.openapi.rd.createLifetime
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndItemsToClientFs
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.Point
import java.awt.dnd.DragSourceDropEvent

/** Drags the selected host nodes of a client's project view; dropped outside the window, the host sends their files to the client. */
class ThinClientDnDSource(val pane: ThinClientProjectViewPane) : DnDSource {
  /**
   * Nodes without an id are left out, so a selection of only the root can't start a drag.
   */
  private fun selectedIds(): List<Int> = pane.getSelectedNodes(ThinClientProjectViewNode::class.java).mapNotNull { it.id }

  override fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean = selectedIds().isNotEmpty()

  /**
   * The ids are taken once, when the drag starts; later selection changes don't alter them.
   */
  override fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean =
    DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(selectedIds()), dragOrigin)

  override fun dragDropEnd(event: DnDEvent?, e: DragSourceDropEvent) {
    // Drags that carry anything else, or that end without an event, are ignored.
    val attached = event?.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return
    pane.createLifetime().coroutineScope.launch(Dispatchers.Main) { ThinClientDnDSourceDragDropEndClosure(e, this@ThinClientDnDSource, attached).invoke(this) }
  }

  /** The request that has the host send the dragged nodes' files to the client's download folder; null when nothing was dragged. */
  fun createProjectViewToClientFsDndRequest(items: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction? {
    if (items.ids.isEmpty()) return null
    // The home directory plus "/Downloads", for example /home/u/Downloads. The folder is neither
    // checked nor created here.
    val directory = System.getProperty("user.home") + "/Downloads"
    return DndItemsToClientFs(items.ids, directory.toRemoteFileAddress())
  }
}
