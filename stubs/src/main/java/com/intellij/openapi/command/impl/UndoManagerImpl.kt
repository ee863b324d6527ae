// Stand-in for the host IDE's API (not rebuilt): a project's undo manager (keeps the actions done; undo is not driven here).
package com.intellij.openapi.command.impl

import com.intellij.openapi.command.undo.UndoManager

class UndoManagerImpl : UndoManager() {
  /**
   * Always false here, unlike the IDE.
   */
  override val isUndoInProgress: Boolean get() = false
  override val isRedoInProgress: Boolean get() = false
}
