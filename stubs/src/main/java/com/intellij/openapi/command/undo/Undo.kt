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
  /** The actions done so far (the last is undone first). */
  val performedActions: MutableList<UndoableAction> = java.util.Collections.synchronizedList(mutableListOf())
  /**
   * Only appends the action; the IDE also ties it to the running command for undo.
   */
  open fun undoableActionPerformed(action: UndoableAction) { performedActions.add(action) }
  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.service()
  }
}
