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
class RdFindInProjectSession(val stringToFind: String) {
  val results = RdSignal<String>()
  val finished = RdSignal<Unit>()
}
