/*
 * Starts table inspections automatically: once the project opens, every table announced on the
 * table-created topic that the support service accepts gets a coroutine on the EDT, which logs an
 * auto-started computation and then runs the inspections.
 */
package com.intellij.scientific.py.tables.inspections.utils

import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.scientific.py.tables.inspections.InspectionsController
import com.intellij.scientific.py.tables.inspections.fus.PyTablesInspectionsLogger
import com.intellij.scientific.tables.utils.DSTablesEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TableInspectionsAutoStartActivity(private val coroutineScope: CoroutineScope) : ProjectActivity {
  override suspend fun execute(project: Project) {
    project.messageBus.connect().subscribe(DSTablesEventListener.DS_TABLE_CREATED_TOPIC, DSTablesEventListener { dsTable ->
      if (TableInspectionSupportService.canAutoStartInspection(dsTable)) {
        // The listener only launches work on the injected scope and returns at once; logging comes
        // before the run, so the start is recorded even if the inspection throws.
        coroutineScope.launch(Dispatchers.EDT) {
          PyTablesInspectionsLogger.logStartComputation(dsTable, autoStart = true)
          InspectionsController.executeTableInspections(dsTable)
        }
      }
    })
  }
}
