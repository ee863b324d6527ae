/*
 * Host-side undo manager whose flags can be read from any thread. getFileId gives the id that a
 * client session knows a document's file by: null when the reference has no file, otherwise an id
 * from that session's file-id table.
 */
package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The project's undo manager on the host: tells whether an undo runs and whether it was asked for by a client. */
class BackendUndoManager(private val project: Project) : UndoManager() {
  @Volatile override var isUndoInProgress = false
  @Volatile override var isRedoInProgress = false
  @Volatile var isFrontendRequestProcessing = false

  /** The id the client knows the referenced document's file by. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.getFile()?.let { bind(it, session) }
}
