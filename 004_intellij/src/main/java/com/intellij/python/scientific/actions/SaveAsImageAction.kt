/*
 * Saves the current plot as a PNG. It renders the tool window's current content panel to bytes
 * through FigureUtil and passes them to the shared save routine with the png extension.
 */
package com.intellij.python.scientific.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.figures.base.FigureUtil
import com.intellij.python.scientific.ui.PyPlotToolWindow
import javax.swing.JComponent

class SaveAsImageAction(val toolWindow: PyPlotToolWindow) : DumbAwareAction(PyScientificBundle.message("plots.save.as.image")) {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    // When there is no current content panel, the action simply returns without saving.
    val contentPanel = toolWindow.getContentPanel(project) ?: return
    val fileBytes = FigureUtil.componentToByteArray(contentPanel as JComponent)
    PyPlotToolWindow.saveAsFile(fileBytes, project, "png")
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
