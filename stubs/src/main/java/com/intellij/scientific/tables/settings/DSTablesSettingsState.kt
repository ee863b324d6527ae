// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the tables' settings.
package com.intellij.scientific.tables.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service(Service.Level.APP)
class DSTablesSettingsState {
  var showDGLocalFiltersInDataView: Boolean = true
  var runInspectionRightAfterTableCreation: Boolean = false
  var isPowerfulTableEnabled: Boolean = true

  companion object {
    @JvmStatic
    fun getInstance(): DSTablesSettingsState = ApplicationManager.getApplication().getService(DSTablesSettingsState::class.java)!!
  }
}
