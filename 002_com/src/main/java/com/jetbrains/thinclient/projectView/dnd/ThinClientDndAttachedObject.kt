/*
 * Marks the payload of a drag so that drop handlers can tell host node ids apart from a
 * transferable of local files.
 */
package com.jetbrains.thinclient.projectView.dnd

import java.awt.datatransfer.Transferable

/** What a drag in a client's project view carries: nodes of the host's tree, or files from the client's machine. */
sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()
  class LocalFiles(val filesTransferable: Transferable) : ThinClientDndAttachedObject()
}
