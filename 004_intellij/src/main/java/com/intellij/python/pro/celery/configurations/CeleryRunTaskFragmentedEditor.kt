/*
 * Builds the settings editor for a Celery run-task configuration out of five fragments: app, task,
 * positional args, keyword args and extra script parameters. Each create method pairs one Swing
 * field with a reset lambda that copies a celeryTaskOptions property into the field, and an apply
 * lambda that writes the trimmed field text back. All fragments share the configuration's
 * celeryTaskOptions object, each owning one property, and the base editor collects them through
 * customizeFragments.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.ui.CommandLinePanel
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.SettingsEditorFragmentType
import com.intellij.openapi.ui.LabeledComponent
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFileSystemItem
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.components.TextComponentEmptyText
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PySymbolFieldWithBrowseButton
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.extensions.ModuleBasedContextAnchor
import com.jetbrains.python.extensions.ProjectSdkContextAnchor
import com.jetbrains.python.isPythonModule
import com.jetbrains.python.run.configuration.AbstractPythonConfigurationFragmentedEditor
import java.awt.BorderLayout

class CeleryRunTaskFragmentedEditor(runConfiguration: CeleryRunTaskConfiguration) :
  AbstractPythonConfigurationFragmentedEditor<CeleryRunTaskConfiguration>(runConfiguration) {

  /**
   * Appends to the list it is given, after any fragments already in it, in a fixed order; nothing
   * already in the list is removed or replaced.
   */
  override fun customizeFragments(fragments: MutableList<SettingsEditorFragment<CeleryRunTaskConfiguration, *>>) {
    fragments.add(createAppChooserFragment())
    fragments.add(createTaskChooserFragment())
    fragments.add(createArgsChooserFragment())
    fragments.add(createKwargsChooserFragment())
    fragments.add(createParametersEditorFragment())
  }

  private fun createAppChooserFragment(): SettingsEditorFragment<CeleryRunTaskConfiguration, *> {
    // Symbol lookup is anchored on the configuration's module when one is set, otherwise on the
    // project together with its SDK.
    val anchor = runConfiguration.module?.let { module -> ModuleBasedContextAnchor(module) }
                 ?: ProjectSdkContextAnchor(runConfiguration.project, runConfiguration.sdk)
    // Only file-system PSI items that are Python modules pass the filter. The working directory is
    // read once, here: an empty string gives null, and a non-empty path gives a lambda that looks
    // the directory up in LocalFileSystem each time it is called, so later edits to the working
    // directory do not reach this field.
    val field = PySymbolFieldWithBrowseButton(
      anchor,
      { it is PsiFileSystemItem && it.isPythonModule },
      runConfiguration.workingDirectory.ifEmpty { null }?.let {
        { LocalFileSystem.getInstance().findFileByPath(it)!! }
      }
    )
    // The app field's minimum width is 200, narrower than the 500 used by every other field in
    // this editor.
    CommandLinePanel.setMinimumWidth(field, 200)

    // Reset shows a null app as an empty field, and apply stores the trimmed text, so a field
    // holding only spaces is saved as an empty string rather than null.
    return SettingsEditorFragment<CeleryRunTaskConfiguration, PySymbolFieldWithBrowseButton>(
      "celery.task.app",
      PythonProBundle.message("celery.run.task.app"),
      PythonProBundle.message("celery.run.task.config.group"),
      field,
      SettingsEditorFragmentType.COMMAND_LINE,
      { configuration, component -> component.text = configuration.celeryTaskOptions.app ?: "" },
      { configuration, component -> configuration.celeryTaskOptions.app = component.text.trim() },
      { true }
    ).apply {
      hint = PythonProBundle.message("celery.run.task.app.action.hint")
      actionHint = PythonProBundle.message("celery.run.task.app.hint")
    }
  }

  private fun createTaskChooserFragment(): SettingsEditorFragment<CeleryRunTaskConfiguration, *> {
    // The task name is typed as raw text, with no symbol lookup or browse button.
    val field = RawCommandLineEditor()
    CommandLinePanel.setMinimumWidth(field, 500)

    return SettingsEditorFragment<CeleryRunTaskConfiguration, RawCommandLineEditor>(
      "celery.task.task",
      PythonProBundle.message("celery.run.task.task"),
      PythonProBundle.message("celery.run.task.config.group"),
      field,
      SettingsEditorFragmentType.COMMAND_LINE,
      { configuration, component -> component.text = configuration.celeryTaskOptions.task },
      { configuration, component -> configuration.celeryTaskOptions.task = component.text.trim() },
      { true }
    ).apply {
      hint = PythonProBundle.message("celery.run.task.task.hint")
      actionHint = PythonProBundle.message("celery.run.task.task.action.hint")
    }
  }

  private fun createArgsChooserFragment(): SettingsEditorFragment<CeleryRunTaskConfiguration, *> {
    // The editor is wrapped in a LabeledComponent with its label on the west side, so the reset
    // and apply lambdas reach the text through component.component.
    val field: LabeledComponent<RawCommandLineEditor> = LabeledComponent.create(RawCommandLineEditor().apply {
      CommandLinePanel.setMinimumWidth(this, 500)
    }, PythonProBundle.message("celery.run.task.args.label"), BorderLayout.WEST)

    return SettingsEditorFragment<CeleryRunTaskConfiguration, LabeledComponent<RawCommandLineEditor>>(
      "celery.task.args",
      PythonProBundle.message("celery.run.task.args"),
      PythonProBundle.message("celery.run.task.config.group"),
      field,
      SettingsEditorFragmentType.EDITOR,
      { configuration, component -> component.component.text = configuration.celeryTaskOptions.args },
      { configuration, component -> configuration.celeryTaskOptions.args = component.component.text.trim() },
      { true }
    )
  }

  private fun createKwargsChooserFragment(): SettingsEditorFragment<CeleryRunTaskConfiguration, *> {
    // Laid out the same way as the args fragment; the kwargs text is stored as typed apart from
    // trimming, with no parsing or validation here.
    val field: LabeledComponent<RawCommandLineEditor> = LabeledComponent.create(RawCommandLineEditor().apply {
      CommandLinePanel.setMinimumWidth(this, 500)
    }, PythonProBundle.message("celery.run.task.kwargs.label"), BorderLayout.WEST)

    return SettingsEditorFragment<CeleryRunTaskConfiguration, LabeledComponent<RawCommandLineEditor>>(
      "celery.task.kwargs",
      PythonProBundle.message("celery.run.task.kwargs"),
      PythonProBundle.message("celery.run.task.config.group"),
      field,
      SettingsEditorFragmentType.EDITOR,
      { configuration, component -> component.component.text = configuration.celeryTaskOptions.kwargs },
      { configuration, component -> configuration.celeryTaskOptions.kwargs = component.component.text.trim() },
      { true }
    )
  }


  private fun createParametersEditorFragment(): SettingsEditorFragment<CeleryRunTaskConfiguration, RawCommandLineEditor> {
    val parametersEditor = RawCommandLineEditor()
    CommandLinePanel.setMinimumWidth(parametersEditor, 500)
    // Holds free-form extra parameters in scriptOptions; the same hint message serves as
    // placeholder, hint and action hint.
    return SettingsEditorFragment<CeleryRunTaskConfiguration, RawCommandLineEditor>(
      "celery.task.parameters",
      PyBundle.message("python.run.configuration.fragments.script.parameters"),
      PythonProBundle.message("celery.run.app.config.group"),
      parametersEditor,
      SettingsEditorFragmentType.COMMAND_LINE,
      { s, c -> c.text = s.celeryTaskOptions.scriptOptions },
      { s, c -> s.celeryTaskOptions.scriptOptions = c.text.trim() },
      { true }).apply {
      parametersEditor.editorField.emptyText.setText(PyBundle.message("python.run.configuration.fragments.script.parameters.hint"))
      // The placeholder is set on the inner editor field, and its display is tied to whether that
      // field has content.
      TextComponentEmptyText.setupPlaceholderVisibility(parametersEditor.editorField)
      hint = PyBundle.message("python.run.configuration.fragments.script.parameters.hint")
      actionHint = PyBundle.message("python.run.configuration.fragments.script.parameters.hint")
    }
  }

}
