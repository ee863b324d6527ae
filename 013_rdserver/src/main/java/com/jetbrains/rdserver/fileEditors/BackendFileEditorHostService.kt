/*
 * Maps the client's file editor ids to host file editors for one project session. Separately, it
 * attaches a synchronizer to each editor through user data. Registration and removal are explicit,
 * and the synchronizer's lifetime drives them. An editor holds at most one synchronizer; setting
 * another replaces it.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap

/** A client's file editors on the host, by the id the client knows them by. */
class BackendFileEditorHost(val session: ClientProjectSession) {
  /**
   * Concurrent, because registration and termination callbacks can come from other threads than
   * lookups.
   */
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  fun register(id: RdFileEditorId, editor: FileEditor) { editors[id] = editor }
  fun unregister(id: RdFileEditorId) { editors.remove(id) }
  /**
   * Null once the id is unregistered, or if it was never registered.
   */
  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    private val SYNCHRONIZER = Key.create<BackendFileEditorSynchronizer>("BackendFileEditorSynchronizer")
    /**
     * One instance per client project session.
     */
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.service()
    /**
     * Stored on the editor itself, not in this host, so it is found without a session.
     */
    fun setSynchronizer(editor: FileEditor, synchronizer: BackendFileEditorSynchronizer) = editor.putUserData(SYNCHRONIZER, synchronizer)
    fun getSynchronizer(editor: FileEditor): BackendFileEditorSynchronizer? = editor.getUserData(SYNCHRONIZER)
  }
}
