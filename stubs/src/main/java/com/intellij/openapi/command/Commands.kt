// Stand-in for the host IDE's API (not rebuilt): commands (named, undoable units of change) and the command being run.
package com.intellij.openapi.command

import com.intellij.openapi.project.Project

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

class CommandProcessor private constructor() {
  private val current = ThreadLocal<String?>()
  private val transparent = ThreadLocal<Boolean>()
  val currentCommandName: String? get() = current.get()
  val isUndoTransparentActionInProgress: Boolean get() = transparent.get() == true

  /**
   * project and groupId are ignored and nothing is recorded for undo, unlike the IDE's
   * CommandProcessor.
   */
  fun executeCommand(project: Project?, runnable: Runnable, name: String?, groupId: Any?) {
    val old = current.get(); current.set(name ?: "")
    try { runnable.run() } finally { current.set(old) }
  }

  fun runUndoTransparentAction(action: Runnable) {
    val old = transparent.get(); transparent.set(true)
    try { action.run() } finally { transparent.set(old) }
  }

  companion object {
    private val shared by lazy { CommandProcessor() }
    @JvmStatic fun getInstance(): CommandProcessor = shared
  }
}
