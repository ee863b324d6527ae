/*
 * Exports the Data Wrangler grid to a CSV file that the user picks. actionPerformed collects the
 * session, project, start directory, CSV extractor and grid dump source on the calling thread, and
 * returns early if any of them is missing. A coroutine then shows the save dialog on the EDT,
 * resolves the chosen file on the Default dispatcher, and switches back to the EDT to run the dump
 * with a header row.
 */
package com.intellij.dataWrangler.impl.action

import com.intellij.dataWrangler.DW_SESSION
import com.intellij.dataWrangler.DataWranglerSession
import com.intellij.database.csv.CsvFormats
import com.intellij.database.datagrid.GridHelper
import com.intellij.database.datagrid.GridUtil
import com.intellij.database.dump.ExtractionHelper
import com.intellij.database.extractors.ExtractionConfigBuilder
import com.intellij.database.extractors.FormatExtractorFactory
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.progress.currentThreadCoroutineScope
import com.intellij.openapi.project.BaseProjectDirectories
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataWranglerDataExportCsvAction : AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    e.setDataWranglerActionState()
  }

  override fun actionPerformed(e: AnActionEvent) {
    val session = e.getData(DW_SESSION) ?: return
    val project = e.project ?: return
    val context = session.context
    // The dialog starts in the parent directory of the session's file, or else in the project's
    // first base directory. If neither exists, the action silently does nothing.
    val dir = (context.file?.parent) ?: BaseProjectDirectories.getBaseDirectories(context.project).firstOrNull() ?: return
    val format = FormatExtractorFactory(CsvFormats.CSV_FORMAT.value)
    val dataFormatExtension = format.getFileExtension()
    val dataGrid = GridUtil.getDataGrid(e.dataContext) ?: return
    // The dump source is created here, before the coroutine starts, while the event is still
    // available.
    val dumpSource = GridHelper.get(dataGrid).createDumpSource(dataGrid, e) ?: return
    // The coroutine starts on Default, so only the dialog and the dump are moved onto the EDT.
    currentThreadCoroutineScope().launch(Dispatchers.Default) {
      val fileWrapper = withContext(Dispatchers.EDT) {
        // The action's template text is the dialog title, with an empty description, and the
        // dialog is limited to the CSV extension.
        val descriptor = FileSaverDescriptor(templateText, "", dataFormatExtension)
        // The default name is the table name.
        FileChooserFactory.getInstance().createSaveFileDialog(descriptor, context.project)
          .save(dir, "${session.context.tableName}.${dataFormatExtension}")
      } ?: return@launch

      // Cancelling the dialog gives a null wrapper, and a file that can't be resolved gives a null
      // file. Either case ends the coroutine without exporting.
      val virtualFile = fileWrapper.getVirtualFile(true) ?: return@launch

      withContext(Dispatchers.EDT) {
        // The dump writes to the local file behind the chosen virtual file and always includes the
        // column headers.
        GridHelper.get(dataGrid)
          .createDumpHandler(
            dumpSource,
            ExtractionHelper.FileExtractionHelper(virtualFile.toNioPath().toFile()),
            format,
            ExtractionConfigBuilder().apply { addColumnHeader = true }.build(),
          )
          .performDump(project)
      }
    }
  }
}
