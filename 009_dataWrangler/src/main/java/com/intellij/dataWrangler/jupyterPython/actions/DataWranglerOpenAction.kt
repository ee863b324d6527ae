/*
 * Opens a data-wrangling view for a notebook cell, either from the steps and input variable stored
 * in the selected cell's metadata or from a table supplied by the data context. Each companion
 * opener follows the same path: build a virtual file, open it in an editor, pick the first
 * DataViewFileEditor, then call openDataWranglerFromFile. The action itself only checks state in
 * update and hands its work to a coroutine.
 */
package com.intellij.dataWrangler.jupyterPython.actions

import com.intellij.dataWrangler.impl.action.setDataWranglerActionState
import com.intellij.dataWrangler.impl.service.DataWranglerService
import com.intellij.dataWrangler.jupyterPython.cell.createDataViewVirtualFile
import com.intellij.dataWrangler.jupyterPython.cell.getDataWranglerMetadataOrDefault
import com.intellij.dataWrangler.jupyterPython.cell.subscribeToStepChanges
import com.intellij.jupyter.core.jupyter.helper.getSelectedJupyterCell
import com.intellij.jupyter.py.pro.actions.OpenDSTableInNewTab
import com.intellij.notebooks.visualization.context.NotebookDataContext
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewFileEditor
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import com.intellij.util.concurrency.annotations.RequiresEdt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataWranglerOpenAction : AnAction(), DumbAware {
  init {
    templatePresentation.putClientProperty(ActionUtil.SHOW_TEXT_IN_TOOLBAR, true)
    templatePresentation.putClientProperty(ActionUtil.USE_SMALL_FONT_IN_TOOLBAR, true)
  }

  /**
   * update runs on a background thread, so the state check in setDataWranglerActionState must not
   * need the EDT.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    super.update(e)
    e.setDataWranglerActionState()
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Without a project there is no service scope to launch in, so the click is ignored.
    val project = e.project ?: return
    val dataContext = e.dataContext
    val cs = project.service<DataWranglerService>().coroutineScope
    // The suspend work runs in the service's coroutine scope on the EDT, not inside
    // actionPerformed.
    cs.launch(Dispatchers.EDT, block = DataWranglerOpenActionActionPerformedClosure(e, project, dataContext))
  }


  companion object {
    @RequiresEdt
    internal suspend fun openFromDataWranglerCell(project: Project, dataContext: DataContext) {
      val editor = NotebookDataContext.getNotebookEditor(dataContext) ?: return
      val jupyterCell = dataContext.getSelectedJupyterCell() ?: return
      val cellInterval = NotebookDataContext.getSelectedCellInterval(dataContext) ?: return
      // Metadata without steps gives an empty list, so the view opens with no transformations
      // rather than failing.
      val stepsFromDwCell = jupyterCell.getDataWranglerMetadataOrDefault()
        .steps?.map { it.toTransformationStep() } ?: emptyList()

      // A missing input variable name stops the whole open before any file is created.
      val variableName = jupyterCell.getDataWranglerMetadataOrDefault().inputVariableName ?: return

      val file = createDataViewVirtualFile(project, editor, cellInterval, variableName) ?: return
      val fileEditors = FileEditorManager.getInstance(project).openEditor(OpenFileDescriptor(project, file), true)
      // openEditor can return several editors for one file; only the first DataViewFileEditor is
      // used, and none ends the call.
      val dataViewFileEditor = fileEditors.firstOrNull { it is DataViewFileEditor } as? DataViewFileEditor ?: return
      val dwPanel = openDataWranglerFromFile(editor = dataViewFileEditor, file = file, stepsFromDwCell)

      // The cell listens for step changes only when a panel with a backend session was returned.
      dwPanel?.backendSession?.let { jupyterCell.subscribeToStepChanges(project, it) }
    }

    @RequiresEdt
    suspend fun openFromCellWithTable(project: Project, dataContext: DataContext) {
      val table = dataContext.getData(DS_TABLE_DATA_KEY) ?: return
      val file = OpenDSTableInNewTab.openInTabDataViewVirtualFile(project, table) ?: return

      // Opening editors is switched onto the EDT before filtering for the DataViewFileEditor.
      val editor = withContext(Dispatchers.EDT, DataWranglerOpenActionCompanionOpenFromCellWithTableFileEditorsClosure(project, file))
        .firstOrNull { it is DataViewFileEditor } as? DataViewFileEditor ?: return

      // This path starts the wrangler on the Default dispatcher with no steps, unlike the cell
      // path, which stays on the EDT.
      withContext(Dispatchers.Default) {
        openDataWranglerFromFile(editor = editor, file = file, steps = emptyList())
      }
    }
  }
}
