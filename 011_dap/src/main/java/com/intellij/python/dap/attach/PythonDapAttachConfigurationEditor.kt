/*
 * Settings form with one text field for the address and one for the remote root. Reset copies the
 * configuration into the fields, with null shown as empty. Apply writes the trimmed text back, so
 * a blank field is saved as an empty string, which the configuration check then rejects. Empty
 * fields show the defaults only as placeholder hints.
 */
package com.intellij.python.dap.attach

import com.intellij.openapi.options.SettingsEditor
import com.intellij.python.dap.PythonDapBundle
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import javax.swing.JComponent
import javax.swing.JPanel

internal class PythonDapAttachConfigurationEditor : SettingsEditor<PythonDapAttachConfiguration>() {
  private val remoteAddress = JBTextField()
  private val remoteRoot = JBTextField()
  private var panel: JPanel? = null

  override fun resetEditorFrom(configuration: PythonDapAttachConfiguration) {
    remoteAddress.text = configuration.remoteAddress ?: ""
    remoteRoot.text = configuration.remoteRoot ?: ""
  }

  override fun applyEditorTo(configuration: PythonDapAttachConfiguration) {
    configuration.remoteAddress = remoteAddress.text.trim()
    configuration.remoteRoot = remoteRoot.text.trim()
  }

  override fun createEditor(): JComponent {
    // The panel is built once and cached, so later calls return the same component bound to the
    // same two fields.
    if (panel == null) {
      panel = panel {
        row(PythonDapBundle.message("pythonDap.attach.configuration.remoteAddress.label")) {
          cell(remoteAddress)
            .align(AlignX.FILL)
            .applyToComponent { emptyText.text = DEFAULT_ATTACH_ADDRESS }
        }
        row(PythonDapBundle.message("pythonDap.attach.configuration.remoteRootPath.label")) {
          cell(remoteRoot)
            .align(AlignX.FILL)
            .applyToComponent { emptyText.text = DEFAULT_REMOTE_ROOT }
        }
      }
    }
    return panel!!
  }
}
