// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import javax.swing.JComponent

interface ProfilerData {
  val isEmpty: Boolean

  fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent
}
