/*
 * Opens the viewed variable in a full editor tab as a DataViewVirtualFile. update enables the
 * action only when the panel's model has a debug value. actionPerformed collects the source
 * editor, the cell line range and the output expression. It takes them first from the table's
 * panel info and otherwise from a DataViewVirtualFile already in the context. It builds the new
 * file from these, the original variable name and the panel's frame accessor, then opens it with
 * focus.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.api.DisposableDSPanelInfo
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel
import kotlin.ranges.IntRange

class OpenInEditorAction : DumbAwareAction() {
  override fun update(e: AnActionEvent) {
    val viewer: PyDataViewerPanel? = e.getData(PyDataViewerPanel.PY_DATA_VIEWER_PANEL_KEY)
    e.presentation.isEnabled = viewer?.dataViewerModel?.debugValue != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val dataViewer = e.getData(PyDataViewerPanel.PY_DATA_VIEWER_PANEL_KEY) ?: return
    val viewer: DSTableDataRetrieverFromDataSource? = e.getData(DS_TABLE_DATA_KEY)?.tableDataRetrieverFromDataSource
    val virtualFileFromAction: DataViewVirtualFile? = e.getData(CommonDataKeys.VIRTUAL_FILE) as? DataViewVirtualFile
    val panelInfo: DisposableDSPanelInfo? = viewer?.panelInfo
    // Panel info takes priority and the virtual file is only a fallback; if both are absent the
    // editor is null.
    val originalEditor: Editor? = panelInfo?.editor ?: virtualFileFromAction?.originalEditor
    // When panel info is present, the range is computed fresh from its supplier on each
    // invocation.
    val cellInterval: IntRange? = panelInfo?.cellLinesIntervalSupplier?.invoke() ?: virtualFileFromAction?.cellLines
    val outputExpression = panelInfo?.outputExpression

    // The model must carry an original variable name here, because the !! throws otherwise, and
    // update checks only the debug value.
    val originalVarName = dataViewer.dataViewerModel.originalVarName!!
    val file = DataViewVirtualFile(originalEditor, cellInterval, originalVarName, dataViewer.frameAccessor, outputExpression)

    // Passing true asks the editor manager to focus the opened editor.
    FileEditorManager.getInstance(project).openEditor(OpenFileDescriptor(project, file), true)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }
}
