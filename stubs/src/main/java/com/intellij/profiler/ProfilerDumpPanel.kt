// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData
import java.awt.BorderLayout
import javax.swing.JPanel

/** A profiler tool window tab showing a profile dump. */
class ProfilerDumpPanel(
  val project: Project,
  val profilerData: ProfilerData,
  val virtualMachineName: String,
  val id: String,
  val configurationName: String?,
  val selectedMethod: Any?,
) : JPanel(BorderLayout()), Disposable {
  init {
    add(profilerData.doCreateTopLevelComponent(project, this), BorderLayout.CENTER)
  }

  override fun dispose() {}
}
