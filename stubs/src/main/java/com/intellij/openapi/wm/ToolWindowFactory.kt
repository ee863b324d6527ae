// Stand-in for the host IDE's API (not rebuilt): factories of tool windows registered with <toolWindow id=… factoryClass=…>.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  suspend fun isApplicableAsync(project: Project): Boolean = isApplicable(project)
  fun isApplicable(project: Project): Boolean = true
  fun init(toolWindow: ToolWindow) {}
  fun shouldBeAvailable(project: Project): Boolean = true
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}
