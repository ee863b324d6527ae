/*
 * Saves the selected plot's HTML source to a file. Update enables the action only when the tool
 * window's current content panel has the html format. The action reads the text of that panel's
 * editor document and passes its bytes to the shared save routine with the html extension.
 */
package com.intellij.python.scientific.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.ui.PyPlotToolWindow

class SaveAsHtmlAction(val toolWindow: PyPlotToolWindow) : DumbAwareAction(
  PyScientificBundle.message("plots.save.as.html")
) {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun update(e: AnActionEvent) {
    val project = e.project
    val contentPanel = toolWindow.getContentPanel(project)
    e.presentation.setEnabledAndVisible(contentPanel!= null && contentPanel.format == "html")
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    val contentPanel = toolWindow.getContentPanel(project) ?: return
    val editorFile = contentPanel.editor.file
    // If the editor file has no document, nothing is saved.
    val document = FileDocumentManager.getInstance().getDocument(editorFile) ?: return
    // The text is read under a read action and then encoded as UTF-8, the default of Kotlin's
    // toByteArray.
    val fileBytes = ReadAction.compute<String, Throwable> { document.text }.toByteArray()
    PyPlotToolWindow.saveAsFile(fileBytes, project, "html")
  }
}
