/*
 * Runs after a project opens and asks the status bar widget manager to refresh two thin client
 * widgets, the write-locks indicator and the connection status. The work moves to the event
 * dispatch thread under any modality, so it still runs while a modal dialog is showing.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.connection.ConnectionStatusWidgetFactory
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the thin client status bar widgets once the project's status bar exists.
 */
class UpdateWidgetsProjectActivity : ProjectActivity {

  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // Without a status bar for this project there is nothing to refresh, so the block exits
      // early.
      WindowManager.getInstance().getStatusBar(project) ?: return@withContext

      val statusBarWidgetsManager = project.service<StatusBarWidgetsManager>()
      statusBarWidgetsManager.updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
      statusBarWidgetsManager.updateWidget(ConnectionStatusWidgetFactory::class.java)
    }
  }
}
