/*
 * Opens a modal dialog for the data viewer's copy settings: the separator, whether to include the
 * header, and whether to include indices. Each control starts from the value currently stored in
 * DataViewerProperties. The three values are written back only if the user confirms with OK, so
 * cancelling leaves every stored setting unchanged.
 */
package com.intellij.python.scientific.powerfuldataviewer.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.python.scientific.powerfuldataviewer.DataViewerProperties
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.python.PyBundle

internal class CopyPropertiesAction : DumbAwareAction(PyBundle.message("debugger.dataviewer.action.copy.properties.name")) {
  override fun actionPerformed(e: AnActionEvent) {
    val includeHeaderBox = JBCheckBox(PyBundle.message("debugger.dataviewer.action.copy.properties.include.header"))
    includeHeaderBox.isSelected = DataViewerProperties.isCopyWithHeader()
    val includeIndicesBox = JBCheckBox(PyBundle.message("debugger.dataviewer.action.copy.properties.include.indices"))
    includeIndicesBox.isSelected = DataViewerProperties.isCopyWithIndices()
    // The 5 is the preferred width in columns, not a length limit, so longer separators are still
    // accepted.
    val separatorTextField = JBTextField(5)
    separatorTextField.text = DataViewerProperties.getCopySeparator()
    val panel = panel {
      row(PyBundle.message("debugger.dataviewer.action.copy.properties.separator")) {
        cell(separatorTextField)
      }
      row {
        cell(includeHeaderBox)
      }
      row {
        cell(includeIndicesBox)
      }
    }
    val builder = DialogBuilder(getEventProject(e))
      .title(PyBundle.message("debugger.dataviewer.action.copy.properties.dialog.title"))
      .centerPanel(panel)
      .resizable(true)
    builder.setPreferredFocusComponent(panel)
    // showAndGet blocks until the dialog closes and returns true only when it is confirmed.
    if (builder.showAndGet()) {
      DataViewerProperties.setCopySeparator(separatorTextField.text)
      DataViewerProperties.setCopyWithHeader(includeHeaderBox.isSelected)
      DataViewerProperties.setCopyWithIndices(includeIndicesBox.isSelected)
    }
  }
}
