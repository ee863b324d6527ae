// Stand-in for the host IDE's database plug-in (not rebuilt): the grid's "Export Data" action (its dialog: the save dialog, CSV with a header).
package com.intellij.database.dump

import com.intellij.database.csv.CsvFormats
import com.intellij.database.datagrid.GridHelper
import com.intellij.database.datagrid.GridUtil
import com.intellij.database.extractors.ExtractionConfigBuilder
import com.intellij.database.extractors.FormatExtractorFactory
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor

open class ShowDumpDialogGridAction : AnAction() {
  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = GridUtil.getDataGrid(e.dataContext) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val grid = GridUtil.getDataGrid(e.dataContext) ?: return
    val format = FormatExtractorFactory(CsvFormats.CSV_FORMAT.value)
    val file = FileChooserFactory.getInstance().createSaveFileDialog(FileSaverDescriptor("Export Data", "", format.getFileExtension()), project)
      .save(null, "data." + format.getFileExtension()) ?: return
    val helper = GridHelper.get(grid)
    helper.createDumpHandler(helper.createDumpSource(grid, e) ?: return, ExtractionHelper.FileExtractionHelper(file.file), format,
                             ExtractionConfigBuilder().apply { addColumnHeader = true }.build()).performDump(project)
  }
}
