package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager

private class ThinClientActivateStatusBarWidgets : ProjectActivity {
  override suspend fun execute(project: Project) {
    // requesting the service is enough to have it created for the project
    project.service<StatusBarWidgetsManager>()
  }
}
