// Stand-in for the host IDE's API (not rebuilt): undoable actions, the documents they touch, and a project's undo manager.
package com.intellij.openapi.command.undo

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface DocumentReference {
  fun getDocument(): Document?
  fun getFile(): VirtualFile?
}


abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean
  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.service()
  }
}
