/*
 * Opens the figure from the current data context as an editor tab. Update shows the action only
 * when both a project and a figure content panel are present. The action asks that panel for an
 * editor component and opens it under a localized tab name.
 */
package com.intellij.python.scientific.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.impl.JComponentEditorProviderUtils
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.figures.base.FigureContentPanelBase

class OpenPlotInEditorAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible =
      e.project != null && e.getData(FigureContentPanelBase.FIGURE_CONTENT_PANEL_BASE) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val contentPanel = e.getData(FigureContentPanelBase.FIGURE_CONTENT_PANEL_BASE) ?: return
    // A panel that returns no editor component makes the action do nothing.
    val figureEditor = contentPanel.createEditorComponent() ?: return
    JComponentEditorProviderUtils.openEditor(project, PyScientificBundle.message("open.plot.editor.tab.name"),figureEditor.component)
  }
}
