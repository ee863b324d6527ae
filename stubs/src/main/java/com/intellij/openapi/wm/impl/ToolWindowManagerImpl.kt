// Stand-in for the host IDE's API (not rebuilt): the tool window manager that shows, hides and activates windows by id.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import java.util.concurrent.ConcurrentHashMap

open class ToolWindowManagerImpl(project: Project) : ToolWindowManager(project) {
  private val shown = ConcurrentHashMap.newKeySet<String>()
  @Volatile private var active: String? = null

  /**
   * Only records the id: the Window is not shown and its content is not made, unlike the platform.
   */
  open fun showToolWindow(id: String) { shown.add(id) }
  open fun hideToolWindow(id: String, hideSide: Boolean) { shown.remove(id); if (active == id) active = null }
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) { shown.add(id); active = id; runnable?.run() }
  open fun isActiveToolWindow(id: String): Boolean = active == id
  open fun unregisterToolWindow(id: String) { hideToolWindow(id, false) }
  fun isShown(id: String) = id in shown
}
