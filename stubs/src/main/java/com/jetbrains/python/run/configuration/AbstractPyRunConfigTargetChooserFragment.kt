// Stand-in for the Python plug-in (host, not rebuilt): the fragment that chooses what a configuration runs: a script path, a module name or custom text, one field each.
package com.jetbrains.python.run.configuration

import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.SettingsEditorFragmentType
import com.intellij.ui.RawCommandLineEditor
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import java.awt.BorderLayout
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JPanel

abstract class AbstractPyRunConfigTargetChooserFragment<T : AbstractPythonRunConfiguration<*>> :
  SettingsEditorFragment<T, JPanel>("py.target.chooser", "Target", null, JPanel(BorderLayout()), SettingsEditorFragmentType.EDITOR,
                                    null, null, null) {
  companion object {
    const val SCRIPT_MODE: Int = 0
    const val MODULE_MODE: Int = 1
    const val CUSTOM_MODE: Int = 2
  }

  /** The shown field's mode; null until the components are made. */
  var currentMode: Int? = null

  val typeNames: List<String> = listOf("Script path", "Module name", "Custom")
  val modeToPyRunTargetVariant: Map<Int, PyRunTargetVariant> =
    mapOf(SCRIPT_MODE to PyRunTargetVariant.PATH, MODULE_MODE to PyRunTargetVariant.PYTHON, CUSTOM_MODE to PyRunTargetVariant.CUSTOM)
  val runTargetVariantToMode: Map<PyRunTargetVariant, Int> = modeToPyRunTargetVariant.entries.associate { (k, v) -> v to k }
  val fields: MutableMap<Int, JComponent> = linkedMapOf()
  val moduleModeChooser: JComboBox<String> = JComboBox(typeNames.toTypedArray())

  /** Makes one field per mode and the mode chooser. */
  protected open fun initComponents(config: T) {
    typeNames.indices.forEach { fields[it] = RawCommandLineEditor() }
    component().add(moduleModeChooser, BorderLayout.WEST)
    moduleModeChooser.addActionListener { showField(moduleModeChooser.selectedIndex) }
  }

  /** Shows the mode's field in place of the others. */
  protected fun showField(mode: Int) {
    fields.values.forEach { component().remove(it) }
    fields[mode]?.let { component().add(it, BorderLayout.CENTER) }
    currentMode = mode
    component().revalidate()
  }
}
