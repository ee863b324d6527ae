/*
 * Toggles the plots tool window of a project: either makes it available and shows it, or hides it
 * and makes it unavailable. Both do nothing when no window with that id is registered.
 */
package com.intellij.python.scientific

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.python.scientific.ui.PyPlotToolWindow

/** Plots go to the plots tool window: it becomes available and shows. */
fun showDataViewAsToolwindow(project: Project) {
  ToolWindowManager.getInstance(project).getToolWindow(PyPlotToolWindow.ID)?.apply {
    isAvailable = true
    show(null)
  }
}

/** Plots no longer go to the tool window: it is hidden and unavailable. */
fun hideDataViewer(project: Project) {
  ToolWindowManager.getInstance(project).getToolWindow(PyPlotToolWindow.ID)?.apply {
    hide(null)
    isAvailable = false
  }
}
