// Stand-in for the rd framework's generated models (not rebuilt): virtual file extras and find-in-project sessions on a project's model.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.Solution

/** Extra data of a file (serialized by its provider), sent to the client. */
class VirtualFileExtraDataHolder(val providerId: String, val fileId: RdFileId, val json: String)
class VirtualFilesExtrasModel { val sendExtraData = RdSignal<VirtualFileExtraDataHolder>() }
val Solution.virtualFilesExtrasModel: VirtualFilesExtrasModel get() = getOrCreateExtension(VirtualFilesExtrasModel::class.java) { VirtualFilesExtrasModel() }

/** A find-in-project search the client started: what it looks for, and the results sent back. */
class RdFindInProjectSession(val stringToFind: String, val isCaseSensitive: Boolean = false, val isRegularExpression: Boolean = false) {
  val results = RdSignal<String>()
  val finished = RdSignal<Unit>()
}

class SuggestionTimestampModel(val suggestionId: java.util.UUID)

/** A client's request to navigate to the selected nodes of its project view. */
class RdProjectViewNavigation(val nodeIds: List<Int>, val requestFocus: Boolean)
/** A client's request to select a file in the host's project view, by file id or by path. */
abstract class RdProjectViewSelectFromFrontend(val requestFocus: Boolean)
class RdProjectViewSelectByFileId(val fileId: com.jetbrains.rd.ide.model.RdFileId, requestFocus: Boolean) : RdProjectViewSelectFromFrontend(requestFocus)
class RdProjectViewSelectByPath(val path: String, requestFocus: Boolean) : RdProjectViewSelectFromFrontend(requestFocus)
/** A drag and drop in a client's project view: the dragged nodes and the node dropped on; [copy] rather than move. */
open class AbstractRdProjectViewDndAction(val draggedIds: List<Int>, val targetId: Int, val copy: Boolean)
open class AbstractRdProjectViewDndResult(val success: Boolean, val message: String?)

/** The find-in-project searches a client starts on the project. */
class FindInProjectModel { val find = RdSignal<RdFindInProjectSession>() }
val Solution.findInProjectModel: FindInProjectModel get() = getOrCreateExtension(FindInProjectModel::class.java) { FindInProjectModel() }
