/*
 * Registers a host file editor under its client id while a lifetime lasts, and publishes its
 * validity to the client model. Validity is read once at construction. When the lifetime
 * terminates, the editor is unregistered and the model is marked invalid.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime

/** Keeps a host editor and its client model together while [lifetime] lasts: the editor is found by its id, the model follows its validity. */
class BackendFileEditorSynchronizer(
  val session: ClientProjectSession,
  val fileEditor: FileEditor,
  val id: RdFileEditorId,
  val model: FileEditorModel,
  lifetime: Lifetime,
) {
  init {
    val host = BackendFileEditorHost.getInstance(session)
    host.register(id, fileEditor)
    // A snapshot: later changes to the editor's validity are not pushed from here.
    model.isValid.set(fileEditor.isValid())
    // Unregistering and then invalidating means the client model never reports valid for an id
    // that can no longer be found.
    lifetime.onTermination {
      host.unregister(id)
      model.isValid.set(false)
    }
  }
}
