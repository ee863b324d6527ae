package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Creates an RD model for hooking editors up to the frontend
 */
interface BackendFileEditorModelCreator {
  /**
   * Whether this creator accepts the given file.
   */
  fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean

  /**
   * Creates an RD model for the given [com.intellij.openapi.fileEditor.FileEditor].
   */
  fun createModel(session: ClientProjectSession, lifetime: Lifetime, editorWithProvider: FileEditorWithProvider): FileEditorModel

  companion object {
    val EP: ExtensionPointName<BackendFileEditorModelCreator> = ExtensionPointName.create<BackendFileEditorModelCreator>("")
  }
}
