/*
 * Popup that asks for the input variable name of a Data Wrangler cell. It swaps in its own labels
 * and wraps the base close listener. When the popup closes, it refreshes the cell's stored table
 * info and generated source in the background. cacheSourceCode reads the input variable name from
 * the cell's wrangler metadata. It extracts table info for that data frame and writes it into the
 * metadata. It then computes the source from the updated metadata and writes that back too.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataWrangler.impl.service.DataWranglerService
import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputCellProperty
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputUniqueNameGenerator
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputVariablePopup
import com.intellij.jupyter.core.jupyter.helper.getNotebookFileOrNull
import com.intellij.notebooks.visualization.ui.EditorCell
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.swing.JTextField

/**
 * Keeps the editor cell so cacheSourceCode can find the matching notebook cell by its ordinal.
 */
internal class JupyterDataWranglerInputNamePopup(
  private val editor: Editor,
  private val editorCell: EditorCell,
  name: JupyterDataInputCellProperty,
  nameGenerator: JupyterDataInputUniqueNameGenerator
) : JupyterDataInputVariablePopup(
  editor,
  name,
  nameGenerator
) {
  override fun getTextBeforeVariableName(): String {
    return DataWranglerJupyterPyBundle.message("action.JupyterDataWranglerInputNamePopup.text.before.variable")
  }

  override fun getTextForPopup(): String =
    DataWranglerJupyterPyBundle.message("jupyter.cell.wrangler.variable.popup.text")

  override fun getPopupListener(textField: JTextField): JBPopupListener {
    return object : VariablePopupListener(textField) {
      /**
       * @see [com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputVariablePopup]
       */
      override fun onClosed(event: LightweightWindowEvent) {
        super.onClosed(event)
        // Runs after the base close handling, so it reads whatever metadata that handling has left
        // on the cell.
        this@JupyterDataWranglerInputNamePopup.cacheSourceCode()
      }
    }
  }

  /**
   * Returns without doing anything if there is no project, notebook file, wrangler metadata or
   * input variable name. The real work is launched on the service's coroutine scope, so the caller
   * does not wait for it.
   */
  internal fun cacheSourceCode() {
    val project = editor.project ?: return
    val notebookFile = editor.getNotebookFileOrNull() ?: return
    val cell = notebookFile.notebook.getCell(editorCell.interval.ordinal)
    val dataWranglerMetadata = cell.getDataWranglerMetadata() ?: return
    val inputVariableName = dataWranglerMetadata.inputVariableName ?: return

    val dataWranglerService = project.service<DataWranglerService>()
    // Runs on Dispatchers.Default rather than the calling thread, inside the scope owned by
    // DataWranglerService.
    dataWranglerService.coroutineScope.launch(Dispatchers.Default) {
      // If no table info can be extracted, the metadata is left unchanged.
      val tableInfo = extractTableInfoFromDataFrame(inputVariableName, project, notebookFile.file) ?: return@launch

      val dataWranglerMetadataWithTableInfo = dataWranglerMetadata.setMetadataTableInfo(tableInfo)
      cell.setDataWranglerMetadata(dataWranglerMetadataWithTableInfo)

      // The metadata is read back after the table info was written, so computeSource works from
      // the stored table info.
      val currentDataWranglerMetadata = cell.getDataWranglerMetadataOrDefault()
      val updatedDataWranglerMetadata = cell.getDataWranglerMetadataOrDefault()
      val updatedSource = updatedDataWranglerMetadata.computeSource()
      val dataWranglerMetadataWithSource = currentDataWranglerMetadata.setSource(updatedSource)
      cell.setDataWranglerMetadata(dataWranglerMetadataWithSource)
    }
  }
}
