/*
 * Opens the notebook file in its data-viewer editor, replays the transformation steps saved in the
 * cell's metadata into a Data Wrangler panel, and then subscribes the cell to that panel's backend
 * session. It runs as a suspending callback that takes a CoroutineScope, and it stops quietly if
 * no DataViewFileEditor opens or no panel or session comes back.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataWrangler.jupyterPython.actions.openDataWranglerFromFile
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewFileEditor
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import kotlinx.coroutines.CoroutineScope

// Opens Data Wrangler with the steps stored in the cell metadata and keeps the cell in sync with the session.
internal class DataWranglerToolbarPanelOpenDataWranglerClosure(
  private val project: Project,
  private val file: DataViewVirtualFile,
  private val notebookCell: JupyterCell,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val editor = FileEditorManager.getInstance(project).openFile(file, true).firstOrNull {it is DataViewFileEditor} as? DataViewFileEditor ?: return
    val metadata = notebookCell.getDataWranglerMetadataOrDefault()
    // A cell with no stored metadata falls back to the all-null default, so its steps are null and
    // the panel opens with an empty step list.
    val steps = metadata.steps?.map { step -> step.toTransformationStep() } ?: emptyList()

    val mainPanel = openDataWranglerFromFile(editor, file, steps)

    val backendSession = mainPanel?.backendSession ?: return

    notebookCell.subscribeToStepChanges(project, backendSession)
  }
}
