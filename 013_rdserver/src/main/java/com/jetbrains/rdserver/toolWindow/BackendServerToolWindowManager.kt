package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl

/** The host's tool window manager: the host's own windows, which clients' tool windows follow. */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  /** The host's own window with this id, when it is a full tool window. */
  fun getHostToolWindow(id: String): ToolWindowEx? = getToolWindow(id) as? ToolWindowEx
}
