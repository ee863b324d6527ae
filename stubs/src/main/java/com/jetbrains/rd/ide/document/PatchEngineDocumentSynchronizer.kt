// Stand-in for the rd framework (not rebuilt): keeps a client's copy of a document: its first state goes as the whole text.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdTextChangeItem
import com.jetbrains.rd.ide.requests.PatchEngine

open class PatchEngineDocumentSynchronizer(val document: Document, val fileId: RdFileId, private val engine: PatchEngine) {
  /** Pushes the document's whole text into the engine's current change session. */
  fun sendInitialTextChange() = engine.getCurrentChangeScope().pushChange(RdTextChangeItem(fileId, document.text))
}
