// Stand-in for the host IDE's API (not rebuilt): the starter of the IDE's main frame, which command-line starters extend.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Registered as `<appStarter id=… implementation=…/>`; the host calls [premain], then [start] with the command line (command first). */
open class IdeStarter {
  open fun isHeadless(): Boolean = false
  open fun premain(args: List<String>) {}

  /** Opens the frame, then hands the command line to [openProjectIfNeeded]. */
  open suspend fun start(args: List<String>) = coroutineScope {
    val publisher = ApplicationManager.getApplication().messageBus.syncPublisher(APP_LIFECYCLE)
    openProjectIfNeeded(args, ApplicationManager.getApplication(), this, publisher)
  }

  open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {}
  open fun canProcessExternalCommandLine(): Boolean = false
  open suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = CliResult(1, "not supported")

  companion object {
    @JvmField val APP_LIFECYCLE = com.intellij.util.messages.Topic.create("app lifecycle", AppLifecycleListener::class.java)
  }
}
