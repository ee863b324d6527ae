/*
 * Lets the user save the data viewer's table to a csv or tsv file. update enables the action only
 * when the panel holds a debug value. actionPerformed opens a save dialog that suggests the
 * variable name and passes the chosen File to tryExport. tryExport builds an export command from
 * the debug value and runs it through the frame accessor on a pooled thread. On a failed result it
 * schedules a notification back on the UI thread, and a PyDebuggerException is only logged.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.python.scientific.powerfuldataviewer.DataViewerNotificationGroup
import com.jetbrains.python.PyBundle
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.array.AbstractDataViewTable
import com.jetbrains.python.debugger.containerview.PyDataViewerCommunityPanel
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandBuilder
import com.jetbrains.python.debugger.pydev.dataviewer.DataViewerCommandResult
import java.io.File

/**
 * Exports the table of the community data viewer to a file.
 * It is enabled only if the table has a debug value.
 */
class ExportTableAction : DumbAwareAction() {

  override fun update(e: AnActionEvent) {
    val table = e.getData(PyDataViewerCommunityPanel.PY_DATA_VIEWER_COMMUNITY_PANEL_KEY)
    // With no panel in the data context the expression is null, so the action stays disabled just
    // as when the panel has no debug value.
    e.presentation.isEnabled = table?.debugValue != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val table = e.getData(PyDataViewerCommunityPanel.PY_DATA_VIEWER_COMMUNITY_PANEL_KEY) ?: return
    val descriptor = FileSaverDescriptor(PyBundle.message("debugger.dataViewer.action.export.name"),
                                         PyBundle.message("debugger.dataViewer.action.export.dialog.description"))
    // Limits the dialog to the extensions in EXPORT_EXTENSIONS; the spread operator passes the
    // array as varargs.
    descriptor.withExtensionFilter(PyBundle.message("debugger.dataViewer.action.export.dialog.label"), *EXPORT_EXTENSIONS)
    val dialog = FileChooserFactory.getInstance().createSaveFileDialog(descriptor, table)
    // The variable name is offered as the default file name; a cancelled dialog returns null and
    // nothing is exported.
    val target = dialog.save(table.variableName)
    if (target != null) {
      val file = target.file
      tryExport(table, file)
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  /**
   * Runs the export command on a pooled thread and notifies if the command fails
   *
   * @see DataViewerCommandBuilder.initExportCommand
   */
  private fun tryExport(table: AbstractDataViewTable, filepath: File) {
    // The check in update does not carry over to this call, so a null debug value here ends the
    // export without any message.
    val debugValue = table.debugValue ?: return
    val builder = DataViewerCommandBuilder.initExportCommand(debugValue, filepath)
    // The command goes through the debugger's frame accessor, so it runs off the UI thread and its
    // result is read inside this background task.
    ApplicationManager.getApplication().executeOnPooledThread {
      try {
        val command = debugValue.frameAccessor.executeDataViewerCommand(builder)
        // A successful result ends the task with no notification.
        if (command.isSuccess) return@executeOnPooledThread
        // A FILE_NOT_FOUND_ERROR result gets the invalid-path message naming the file; any other
        // failure gets the unhandled-error message with the file and the command log.
        val invokeLaterTask = if (command.errorType == DataViewerCommandResult.ResultType.FILE_NOT_FOUND_ERROR) Runnable {
          DataViewerNotificationGroup.getInstance().showNotification(PyBundle.message("debugger.dataViewer.export.error.title"),
                                                                    PyBundle.message("debugger.dataViewer.export.error.invalid.filepath"),
                                                                    PyBundle.message("debugger.dataViewer.export.error.invalid.filepath.content", filepath))
        }
        else Runnable {
          DataViewerNotificationGroup.getInstance().showNotification(PyBundle.message("debugger.dataViewer.export.error.title"),
                                                                    PyBundle.message("debugger.dataViewer.export.error.unhandled"),
                                                                    PyBundle.message("debugger.dataViewer.export.error.unhandled.content", filepath, command.log))
        }
        // The notification is posted with invokeLater, so the UI work runs on the event dispatch
        // thread rather than the pooled one.
        ApplicationManager.getApplication().invokeLater(invokeLaterTask)
      }
      catch (e: PyDebuggerException) {
        // Debugger exceptions are logged as errors and not shown to the user as notifications.
        Logger.getInstance(javaClass).error(e)
      }
    }
  }

  companion object {
    /**
     * Extensions offered in the save dialog's filter.
     */
    private val EXPORT_EXTENSIONS = arrayOf("csv", "tsv")
  }
}
