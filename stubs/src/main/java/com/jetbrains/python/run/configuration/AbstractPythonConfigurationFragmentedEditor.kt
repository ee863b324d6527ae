// Stand-in for the Python plug-in (host, not rebuilt): the fragmented editor of Python run configurations: the parts the configuration adds, reset and applied in turn.
package com.jetbrains.python.run.configuration

import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

abstract class AbstractPythonConfigurationFragmentedEditor<T : AbstractPythonRunConfiguration<*>>(val runConfiguration: T) : SettingsEditor<T>() {
  protected val project: Project get() = runConfiguration.project

  /** The fragments, made once. */
  val fragments: List<SettingsEditorFragment<T, *>> by lazy { mutableListOf<SettingsEditorFragment<T, *>>().also { customizeFragments(it) } }

  protected abstract fun customizeFragments(fragments: MutableList<SettingsEditorFragment<T, *>>)

  override fun resetEditorFrom(s: T) {
    fragments.forEach { it.resetFrom(s) }
  }

  override fun applyEditorTo(s: T) {
    fragments.forEach { it.applyTo(s) }
  }

  override fun createEditor(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    fragments.forEach { add(it.component) }
  }
}
