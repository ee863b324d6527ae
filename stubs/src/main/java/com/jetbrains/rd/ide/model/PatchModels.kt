// Stand-in for the rd framework's generated IDE models (not rebuilt): patches (document changes and command marks) sent to a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdSignal

/** An editor of a document on a client. */
data class TextControlId(val documentId: RdFileId, val editorId: Int)

abstract class RdPatchItem
class RdPatch(val items: List<RdPatchItem>)
/** The whole text of a document, as a client starts from. */
class RdTextChangeItem(val fileId: RdFileId, val text: String) : RdPatchItem()
class RdCaretItem(val textControlId: TextControlId, val offset: Int) : RdPatchItem()
class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

abstract class RdPatchCmdDescriptor
class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()
class RdPatchUndoableActionUpdate(val type: String, val affectedDocuments: List<RdFileId>?, val isGlobal: Boolean, val projectId: RdProjectId) : RdPatchCmdDescriptor()

abstract class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
class RdStringGroupId(val id: String) : RdCmdGroupId()
class RdIntGroupId(val id: Int) : RdCmdGroupId()
class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()
class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

class PatchModel { val patches = RdSignal<RdPatch>() }
val IProtocol.patchModel: PatchModel get() = getOrCreateExtension(PatchModel::class) { PatchModel() }
