/*
 * Gives each client session one patch-engine synchronizer per document, keyed by the file id the
 * client uses. The map is created lazily and kept in the session's user data. Lookups are
 * lock-free after the first call. When the file id cannot be resolved to a document, nothing is
 * cached and null is returned.
 */
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.resolve
import java.util.concurrent.ConcurrentHashMap

private val SYNCHRONIZERS = Key.create<ConcurrentHashMap<RdFileId, PatchEngineDocumentSynchronizer>>("rdserver.documentSynchronizers")

/** The synchronizer of the document the client knows by this file id (one per client and document); null when there is no such document. */
fun RdFileId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? {
  // Locking on the session makes sure only one map is ever stored, even when two threads make the
  // first call at once.
  val map = synchronized(session) { session.getUserData(SYNCHRONIZERS) ?: ConcurrentHashMap<RdFileId, PatchEngineDocumentSynchronizer>().also { session.putUserData(SYNCHRONIZERS, it) } }
  // Fast path: the id already has a synchronizer, so no file resolution is needed.
  map[this]?.let { return it }
  // If either the file or its document is missing, the result is null and nothing is cached, so a
  // later call tries again.
  val document = resolve(this, session)?.let { FileDocumentManager.getInstance().getDocument(it) } ?: return null
  // computeIfAbsent makes concurrent callers share the first synchronizer created for the id.
  return map.computeIfAbsent(this) { PatchEngineDocumentSynchronizer(document, this, session.engine) }
}
