/*
 * Handles the end of a drag from the project view tree as a suspend closure: it ignores drops that
 * land inside the tree's root pane and, for drops elsewhere, builds a project-view-to-client
 * request from the dragged items and schedules it on the backend off the calling thread.
 */
package com.jetbrains.thinclient.projectView.dnd

import java.awt.dnd.DragSourceDropEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThinClientDnDSourceDragDropEndClosure(
  private val dropEvent: DragSourceDropEvent,
  private val source: ThinClientDnDSource,
  private val attachedObject: Any,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val eventLocationOnScreen = dropEvent.location ?: return

    // if dropped inside IDE
    val rootPane = SwingUtilities.getRootPane(source.pane.tree) ?: return
    // The point is rewritten in place into root-pane coordinates, because contains checks local
    // bounds; e.g. a pane at screen x=100 with width 800 turns a drop at x=950 into 850, which
    // falls outside.
    SwingUtilities.convertPointFromScreen(eventLocationOnScreen, rootPane)
    if (rootPane.contains(eventLocationOnScreen)) {
      return
    }

    // if dropped outside IDE
    val request = source.createProjectViewToClientFsDndRequest(attachedObject as ThinClientDndAttachedObject.ProjectViewItems)
                  ?: return
    // Runs the scheduling on the Default dispatcher rather than the caller's context.
    withContext(Dispatchers.Default) {
      scheduleRunDndActionOnBackend(request, source.pane)
    }
  }
}
