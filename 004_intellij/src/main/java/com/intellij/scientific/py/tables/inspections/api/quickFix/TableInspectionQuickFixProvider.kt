/*
 * Declares a provider registered through an extension point that supplies a button label, builds
 * quick fixes as one String from a list of inputs, and applies a String quick fix.
 */
package com.intellij.scientific.py.tables.inspections.api.quickFix

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource

interface TableInspectionQuickFixProvider {

  companion object {
    val EP_NAME: ExtensionPointName<TableInspectionQuickFixProvider> =
      ExtensionPointName.create("scientific.py.tables.tableInspectionQuickFixProvider")

    /**
     * If several providers are registered, only the first is used; if none is, this returns null.
     */
    fun getAvailableProvider(): TableInspectionQuickFixProvider? = EP_NAME.extensionList.firstOrNull()
  }

  fun getButtonLabel(): String

  suspend fun getQuickFixes(project: Project, inspectionQuickFixInputs: List<InspectionQuickFixInput>, tableDataRetriever: DSTableDataRetrieverFromDataSource): String

  suspend fun applyQuickFix(project: Project, quickFix: String)
}
