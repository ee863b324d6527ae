// Stand-in for the rd framework's generated project view models (not rebuilt): the host's project tree as the client shows it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType

/**
 * A node of the host's project tree: its id, its parent's id (null for a root) and its name; the file path it stands for
 * (if any) and how a drop on it is placed.
 */
class RdProjectViewItem(val id: Int, val parentId: Int?, val name: String, val path: String? = null,
                        val dndTargetType: RdDndTargetType = RdDndTargetType.Default) {
  override fun toString() = name
}

/** A project view pane of the host as the client shows it: its nodes, its looks, and the requests the client sends back. */
class RdProjectViewAsyncPane(val id: String = "ProjectPane", val name: String = "Project", val weight: Int = 0, val icon: IconModel? = null,
                             val popupActionGroup: String = "ProjectViewPopupMenu", val dndEnabled: Boolean = true) {
  val items = RdMap<Int, RdProjectViewItem>()
  val navigate = RdSignal<RdProjectViewNavigation>()
  val dnd = RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult?>()
}

/** Nodes of the client's tree dragged onto another node of it. */
class DndItemsInsideSelf(val ids: List<Int>, targetId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(ids, targetId, actionType == RdDndActionType.Copy)

/** Files of the client's machine dropped onto a node of the host's tree (the host receives their content). */
class DndFileFromClientFsToBackend(val files: List<RemoteFileAddress>, targetId: Int, val actionType: RdDndActionType,
                                   val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction(emptyList(), targetId, true)

/** Nodes of the host's tree dropped outside the client's window: the host sends their files to the client's [directory]. */
class DndItemsToClientFs(val ids: List<Int>, val directory: RemoteFileAddress) : AbstractRdProjectViewDndAction(ids, -1, true)

/** A file on the client's machine, as the host addresses it. */
data class RemoteFileAddress(val path: String)

/** The host's project view panes that a client shows, by pane id. */
class ProjectViewModel { val panes = RdMap<String, RdProjectViewAsyncPane>() }
val com.jetbrains.rd.framework.IProtocol.projectViewModel: ProjectViewModel get() = getOrCreateExtension(ProjectViewModel::class) { ProjectViewModel() }
