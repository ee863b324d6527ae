/*
 * Settings page for one module: a label and a FlaskCheckbox seeded from the module's
 * FlaskConfiguration. Any checkbox change sets the modified flag, which isModified reports. apply
 * writes the checkbox value back to the configuration and clears the flag.
 */
package com.intellij.python.pro.flask.configuration

import com.intellij.openapi.module.Module
import com.intellij.openapi.options.Configurable
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PythonProBundle
import org.jetbrains.annotations.Nls
import java.awt.FlowLayout
import javax.swing.JLabel
import javax.swing.JPanel

class FlaskModuleConfigurable(private val module: Module) : Configurable {
  private var modified = false

  /**
   * The configuration is read once here, so the box shows the value as of construction; an unset
   * value shows as DONT_CARE.
   */
  private val checkbox = FlaskCheckbox(stateByValue(getFlaskConfiguration(module).enabled)).apply {
    addChangeListener { modified = true }
  }

  override fun getHelpTopic(): String = FLASK_HELP_ID

  override fun isModified(): Boolean = modified

  override fun getDisplayName(): @Nls String = PyBundle.message("flask.name")

  override fun createComponent(): JPanel = JPanel(FlowLayout(FlowLayout.LEFT, 1, 1)).apply {
    val enablePanel = JPanel(FlowLayout())
    enablePanel.add(JLabel(PythonProBundle.message("flask.integration")))
    enablePanel.add(checkbox)

    add(enablePanel)
  }

  override fun apply() {
    // isSelected is a plain Boolean, so after apply the stored flag is never null.
    getFlaskConfiguration(module).enabled = checkbox.isSelected
    modified = false
  }
}
