// Stand-in for the microservices plug-in (host, not rebuilt): the Endpoints tool window; its tab is the project's endpoints view.
package com.intellij.microservices.backend.flat

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import javax.swing.JScrollPane

class EndpointsToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val view = getActiveEndpointsView(project) ?: return
    view.refresh()
    toolWindow.contentManager.addContent(toolWindow.contentManager.factory.createContent(JScrollPane(view.component), null, false))
  }
}
