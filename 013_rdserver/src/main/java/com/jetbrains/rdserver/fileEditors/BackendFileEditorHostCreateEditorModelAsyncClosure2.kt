/*
 * Suspending closure that builds the frontend-facing model for one opened file editor and pairs it
 * with the editor's id. It picks the first registered model creator that accepts the session, file
 * and provider. It then creates the model and attaches a synchronizer to the editor inside one
 * write-intent read action, both bound to the editor's lifetime.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class BackendFileEditorHostCreateEditorModelAsyncClosure2(
  private val fileEditorId: RdFileEditorId,
  private val host: BackendFileEditorHost,
  private val file: VirtualFile,
  private val provider: FileEditorProvider,
  private val editorLifetime: Lifetime,
  private val editorWithProvider: FileEditorWithProvider,
  private val fileEditor: FileEditor,
) : suspend (CoroutineScope) -> FileEditorIdAndModel {
  override suspend fun invoke(scope: CoroutineScope): FileEditorIdAndModel {
    // Fails with a NullPointerException when no registered creator accepts this file and provider.
    val creator = BackendFileEditorModelCreator.EP.findFirstSafe {
      it.accept(host.session, file, provider)
    }!!

    val model = writeIntentReadAction {
      val model = creator.createModel(host.session, editorLifetime, editorWithProvider)
      BackendFileEditorHost.setSynchronizer(
        fileEditor,
        BackendFileEditorSynchronizer(host.session, fileEditor, fileEditorId, model, editorLifetime))
      model
    }

    return FileEditorIdAndModel(fileEditorId, model)
  }
}
