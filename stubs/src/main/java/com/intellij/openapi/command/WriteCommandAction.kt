// Stand-in for the host IDE's API (not rebuilt): runs a change as a named command under the write lock.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

class WriteCommandAction private constructor(private val project: Project?, private val name: String?) {
  fun withName(name: String?): WriteCommandAction = WriteCommandAction(project, name)

  fun <E : Throwable> run(action: () -> Unit) {
    CommandProcessor.getInstance().executeCommand(project, { ApplicationManager.getApplication().runWriteAction(Runnable { action() }) }, name, null)
  }

  companion object {
    @JvmStatic fun writeCommandAction(project: Project?): WriteCommandAction = WriteCommandAction(project, null)
  }
}
