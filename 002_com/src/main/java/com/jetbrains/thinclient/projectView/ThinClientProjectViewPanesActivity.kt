/*
 * Runs when a project opens on a client and mirrors the host's list of project view panes. Each
 * pane model the host adds becomes a client pane registered with the project view. That pane is
 * removed again when the host drops it or the project's lifetime ends.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.thinclient.connection.ProjectServices

/** Shows each project view pane the host offers as a pane of the client's project view, while the host offers it and the remote project is open. */
internal class ThinClientProjectViewPanesActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Without a frontend session there is no host to follow.
    val session = getFrontendSessionOrNull(ApplicationManager.getApplication()) ?: return
    session.getProtocol().projectViewModel.panes.view(ProjectServices.getInstance().lifetime(project)) { paneLifetime, _, model ->
      val pane = ThinClientProjectViewPane(ThinClientProjectViewPaneBinding(project, model))
      ProjectView.getInstance(project).addProjectPane(pane)
      // The pane leaves the project view before it is disposed, so the view never holds a disposed
      // pane.
      paneLifetime.onTermination { ProjectView.getInstance(project).removeProjectPane(pane); Disposer.dispose(pane) }
    }
  }
}
