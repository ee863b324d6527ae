// Stand-in for the host IDE's API (not rebuilt): a project's project view: its panes by id.
package com.intellij.ide.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class ProjectView private constructor(val project: Project) {
  private val panes = ConcurrentHashMap<String, AbstractProjectViewPane>()
  fun addProjectPane(pane: AbstractProjectViewPane) { panes[pane.id] = pane }
  fun removeProjectPane(pane: AbstractProjectViewPane) { panes.remove(pane.id, pane) }
  fun getProjectViewPaneById(id: String): AbstractProjectViewPane? = panes[id]
  val paneIds: Set<String> get() = panes.keys
  companion object {
    private val views = ConcurrentHashMap<Project, ProjectView>()
    /**
     * Keeps one view per project in a static map, where the platform gets ProjectView as a project
     * service.
     */
    @JvmStatic fun getInstance(project: Project): ProjectView = views.getOrPut(project) { ProjectView(project) }
  }
}
