/*
 * Extends the grid dump-dialog export so that the executed transformation commands are logged to
 * usage statistics before the standard export dialog opens.
 */
package com.intellij.dataWrangler.impl.action

import com.intellij.dataWrangler.DW_SESSION
import com.intellij.dataWrangler.DataWranglerSession
import com.intellij.dataWrangler.impl.fus.DataWranglerProviderCollector
import com.intellij.database.dump.ShowDumpDialogGridAction
import com.intellij.openapi.actionSystem.AnActionEvent

class DataWranglerDataExportAction : ShowDumpDialogGridAction() {
  override fun update(e: AnActionEvent) {
    super.update(e)
    e.setDataWranglerActionState()
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Without a session, nothing is logged and the base export is never invoked.
    val session = e.getData(DW_SESSION) ?: return
    DataWranglerProviderCollector.logDWCSVExport(session.transformationStepsManager.executedCommands)
    super.actionPerformed(e)
  }
}
