// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler

import com.intellij.openapi.project.Project
import java.awt.GraphicsEnvironment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JFrame

/** Keeps the project's profiler tabs; with a display, each opens in a window titled with the VM name. */
class ProfilerToolWindowManager private constructor(val project: Project) {
  val tabs: MutableList<ProfilerDumpPanel> = CopyOnWriteArrayList()

  fun addProfilerDumpTab(panel: ProfilerDumpPanel) {
    tabs.add(panel)
    if (GraphicsEnvironment.isHeadless()) return
    JFrame("Profiler: " + panel.virtualMachineName).apply {
      contentPane.add(panel)
      setSize(900, 600)
      defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
      isVisible = true
    }
  }

  companion object {
    private val managers = ConcurrentHashMap<Project, ProfilerToolWindowManager>()

    @JvmStatic
    fun getInstance(project: Project): ProfilerToolWindowManager = managers.computeIfAbsent(project) { ProfilerToolWindowManager(it) }
  }
}
