/*
 * Accepts drops onto thin-client project view nodes and forwards them to the backend. A dragged
 * object counts as a source if it is already a ThinClientDndAttachedObject, or if it is a native
 * drop whose transferable offers the Java file-list flavor, which is wrapped as LocalFiles. The
 * drop target is the last component of the tree path when it is a ThinClientProjectViewNode. On
 * execute, project view items become a DndItemsInsideSelf model and local files become a
 * DndFileFromClientFsToBackend model of remote file addresses, and both are handed to
 * scheduleRunDndActionOnBackend with the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget.EventInfo
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
    DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? = path.lastPathComponent as? ThinClientProjectViewNode

  override fun isApplicableFor(source: ThinClientDndAttachedObject,
                               target: ThinClientProjectViewNode,
                               orderType: RdDndOrderType,
                               actionType: RdDndActionType): Boolean {
    // dropping a single item onto itself makes no sense
    if ((source as? ThinClientDndAttachedObject.ProjectViewItems)?.ids?.singleOrNull() == target.id) {
      return false
    }

    return true
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Nodes without a descriptor or without a dnd target type fall back to Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject,
                       target: ThinClientProjectViewNode,
                       orderType: RdDndOrderType,
                       actionType: RdDndActionType) {

    // With no target id there is nothing to address on the backend, so the drop is dropped
    // silently.
    val targetId = target.id ?: return

    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        scheduleRunDndActionOnBackend(DndItemsInsideSelf(source.ids, targetId, actionType, orderType), pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        @Suppress("UNCHECKED_CAST")
        val files = try {
          // A payload that is not a List comes out as null through the safe cast, just like a
          // missing flavor or a read failure.
          source.filesTransferable
            .takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
            ?.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
        }
        catch (e: UnsupportedFlavorException) {
          null
        }
        catch (e: IOException) {
          null
        }


        if (files != null) {
          val model = files
            .map { it.absolutePath.toRemoteFileAddress() }
            .takeIf { it.isNotEmpty() }
            ?.let {
              DndFileFromClientFsToBackend(it, targetId, actionType, orderType)
            }
          if (model != null) {
            scheduleRunDndActionOnBackend(model, pane)
          }
        }
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) {
      return obj
    }

    if (obj is EventInfo && obj.isFileFromLocalFileSystem()) {
      return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
    }

    return null
  }

  private fun EventInfo.isFileFromLocalFileSystem() = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
