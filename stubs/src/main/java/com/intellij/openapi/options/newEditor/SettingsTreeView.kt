// Stand-in for the host IDE's API (not rebuilt): which project a settings page belongs to.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  /** The project given, else the only open project (application pages belong to none). */
  @JvmStatic fun prepareProject(project: Project?, configurable: Configurable?): Project? =
    project ?: standin.ProjectImpl.openProjects().singleOrNull()
}
