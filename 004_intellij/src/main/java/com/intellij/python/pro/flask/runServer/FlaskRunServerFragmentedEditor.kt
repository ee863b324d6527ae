/*
 * Builds the Flask server run-configuration editor by appending five fragments to the list the
 * base Python editor passes in: a target chooser, application and extra-option text fields, a
 * labeled env field and a debug tag. Each fragment pairs a component with a reset lambda, which
 * copies a value from config.flaskOptions into the component, and an apply lambda, which writes it
 * back. That options object is the only state the fragments share. The four fragments built in
 * this class all use the same group message.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.execution.ui.CommandLinePanel
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.SettingsEditorFragmentType
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.components.TextComponentEmptyText
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.run.configuration.AbstractPythonConfigurationFragmentedEditor
import java.awt.BorderLayout

internal class FlaskRunServerFragmentedEditor(runConfiguration: FlaskRunServerConfiguration) :
  AbstractPythonConfigurationFragmentedEditor<FlaskRunServerConfiguration>(runConfiguration) {
  /**
   * Only appends to the given list; nothing already in it is removed or reordered.
   */
  override fun customizeFragments(fragments: MutableList<SettingsEditorFragment<FlaskRunServerConfiguration, *>>) {
    // The target chooser carries its own reset and apply logic, so here it only receives its hint
    // texts.
    val flaskTargetFragment = FlaskTargetChooserFragment()
    flaskTargetFragment.setHint(PythonProBundle.message("python.flask.run.server.config.fragments.target.hint"))
    flaskTargetFragment.setActionHint(PythonProBundle.message("python.flask.run.server.config.fragments.target.action.hint"))
    fragments.add(flaskTargetFragment)

    val applicationFragment = createFlaskApplicationFragment()
    fragments.add(applicationFragment)

    val additionalOptionsFragment = createAdditionalOptionsFragment()
    fragments.add(additionalOptionsFragment)

    val flaskEnvForm = createFlaskEnvForm()
    fragments.add(flaskEnvForm)

    val flaskDebug = createFlaskDebugTag()
    fragments.add(flaskDebug)
  }

  private fun createFlaskApplicationFragment(): SettingsEditorFragment<FlaskRunServerConfiguration, *> {
    val applicationEditor = RawCommandLineEditor()
    // The minimum width is 120 here, against 500 for the options and env editors.
    CommandLinePanel.setMinimumWidth(applicationEditor, 120)
    applicationEditor.editorField.emptyText.text =
      PythonProBundle.message("python.flask.run.server.config.fragments.application.placeholder")
    // Empty text set above shows as a placeholder while the field is blank.
    TextComponentEmptyText.setupPlaceholderVisibility(applicationEditor.editorField)

    // Arguments are id, display name, group, component, type, reset lambda, apply lambda, and a
    // predicate that decides whether the fragment starts visible. It starts visible only when a
    // non-empty application is stored. Apply trims, so a field of only spaces stores "" and hides
    // the fragment the next time the editor opens.
    val applicationFragment = SettingsEditorFragment<FlaskRunServerConfiguration, RawCommandLineEditor>(
      "flask.application",
      PythonProBundle.message("python.flask.run.server.config.fragments.application"),
      PythonProBundle.message("python.flask.run.server.config.fragments.flask.group"),
      applicationEditor,
      SettingsEditorFragmentType.COMMAND_LINE,
      { config, field -> field.text = config.flaskOptions.application },
      { config, field -> config.flaskOptions.application = field.text.trim() },
      { config -> !config.flaskOptions.application.isNullOrEmpty() })

    // The action hint and hint are set after construction because the constructor takes no hint
    // texts.
    applicationFragment.setActionHint(PythonProBundle.message("python.flask.run.server.config.fragments.application.action.hint"))
    applicationFragment.setHint(PythonProBundle.message("python.flask.run.server.config.fragments.application.hint"))

    return applicationFragment
  }

  private fun createAdditionalOptionsFragment(): SettingsEditorFragment<FlaskRunServerConfiguration, *> {
    val additionalOptionsEditor = RawCommandLineEditor()
    CommandLinePanel.setMinimumWidth(additionalOptionsEditor, 500)
    additionalOptionsEditor.editorField.emptyText.text =
      PythonProBundle.message("python.flask.run.server.config.fragments.additional.options.placeholder")
    TextComponentEmptyText.setupPlaceholderVisibility(additionalOptionsEditor.editorField)

    // Follows the application fragment's pattern under its own id. For example, "  --port 8000 "
    // is stored as "--port 8000", and the fragment starts visible only when the stored value is
    // non-empty.
    val additionalOptionsFragment = SettingsEditorFragment<FlaskRunServerConfiguration, RawCommandLineEditor>(
      "flask.additional.options",
      PythonProBundle.message("python.flask.run.server.config.fragments.additional.options"),
      PythonProBundle.message("python.flask.run.server.config.fragments.flask.group"),
      additionalOptionsEditor,
      SettingsEditorFragmentType.COMMAND_LINE,
      { config, field -> field.text = config.flaskOptions.additionalOptions },
      { config, field -> config.flaskOptions.additionalOptions = field.text.trim() },
      { config -> !config.flaskOptions.additionalOptions.isNullOrEmpty() })

    additionalOptionsFragment.setHint(PythonProBundle.message("python.flask.run.server.config.fragments.additional.options.hint"))
    additionalOptionsFragment.setActionHint(PythonProBundle.message("python.flask.run.server.config.fragments.additional.options.action.hint"))

    return additionalOptionsFragment
  }

  private fun createFlaskEnvForm(): SettingsEditorFragment<FlaskRunServerConfiguration, *> {
    val flaskEnvEditor = RawCommandLineEditor()
    CommandLinePanel.setMinimumWidth(flaskEnvEditor, 500)
    TextComponentEmptyText.setupPlaceholderVisibility(flaskEnvEditor.editorField)

    // This field is the component actually placed in the fragment, and it receives the editor's
    // project.
    val flaskEnv = FlaskEnvAutoCompleteTextField(project)
    val labeledComponent = LabeledComponent.create<FlaskEnvAutoCompleteTextField>(
      flaskEnv,
      PythonProBundle.message("python.flask.run.server.config.flask.env.label"))
    // Puts the label to the left of the field instead of the default position.
    labeledComponent.setLabelLocation(BorderLayout.WEST)

    // The visibility predicate is always true, so this fragment shows whatever is stored. Reset
    // maps a null flaskEnv to "", and apply trims, so a cleared field stores "" rather than null.
    val flaskEnvForm = SettingsEditorFragment<FlaskRunServerConfiguration, LabeledComponent<FlaskEnvAutoCompleteTextField>>(
      "flask.env",
      PythonProBundle.message("python.flask.run.server.config.flask.env"),
      PythonProBundle.message("python.flask.run.server.config.fragments.flask.group"),
      labeledComponent,
      SettingsEditorFragmentType.EDITOR,
      { config, component -> component.component.text = config.flaskOptions.flaskEnv ?: "" },
      { config, component -> config.flaskOptions.flaskEnv = component.component.text.trim() },
      { true })

    flaskEnvForm.setActionHint(PythonProBundle.message("python.flask.run.server.config.flask.env.action.hint"))
    flaskEnvForm.setHint(PythonProBundle.message("python.flask.run.server.config.flask.env.hint"))

    return flaskEnvForm
  }

  private fun createFlaskDebugTag(): SettingsEditorFragment<FlaskRunServerConfiguration, *> {
    // createTag makes a boolean toggle with no component of its own. It reads the option through
    // the getter and writes it through the setter.
    val flaskDebug = SettingsEditorFragment.createTag<FlaskRunServerConfiguration>(
      "flask.debug",
      PythonProBundle.message("python.flask.run.server.config.flask.debug"),
      PythonProBundle.message("python.flask.run.server.config.fragments.flask.group"),
      { config -> config.flaskOptions.flaskDebug },
      { config, value -> config.flaskOptions.flaskDebug = value })

    // Unlike the other fragments, this one gets only an action hint.
    flaskDebug.setActionHint(PythonProBundle.message("python.flask.run.server.config.flask.debug.action.hint"))

    return flaskDebug
  }
}
