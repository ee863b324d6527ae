package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.requests.engine
import java.util.concurrent.ConcurrentHashMap

/** A client's editors on the host, by their text control ids, with their caret synchronizers, each kept while the lifetime it was registered with lasts. */
class BackendEditorHost(private val session: ClientAppSession) {
  /** Keeps a client editor's caret: its first state goes to the client as the caret offset. */
  inner class CaretSynchronizer(val id: TextControlId, val editor: Editor) {
    fun sendInitialCaretState() = session.engine.getCurrentChangeScope().pushChange(RdCaretItem(id, editor.caretModel.offset))
  }

  private val synchronizers = ConcurrentHashMap<TextControlId, CaretSynchronizer>()

  fun register(lifetime: Lifetime, id: TextControlId, editor: Editor): CaretSynchronizer {
    editor.putUserData(TEXT_CONTROL_ID, id)
    return CaretSynchronizer(id, editor).also { synchronizers[id] = it; lifetime.onTermination { synchronizers.remove(id, it) } }
  }

  fun tryGetSynchronizer(id: TextControlId): CaretSynchronizer? = synchronizers[id]

  companion object {
    private val TEXT_CONTROL_ID = Key.create<TextControlId>("rdserver.textControlId")
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()
    /** The id a client knows this editor by; null for editors of no client. */
    fun getTextControlId(editor: Editor): TextControlId? = editor.getUserData(TEXT_CONTROL_ID)
  }
}
