/*
 * Builds the settings editor for a Celery app run configuration by appending three fragments to
 * the standard Python ones: an app chooser, a script parameters field and a beat scheduler toggle.
 * Each fragment has a reset lambda that copies a field of celeryOptions into its component and an
 * apply lambda that writes the component back into it. The values written here are the ones
 * CeleryRunAppCommandLineState later turns into `-A`, the trailing options and `-B`.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.ui.CommandLinePanel
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.SettingsEditorFragmentType
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import com.intellij.ui.RawCommandLineEditor
import com.intellij.ui.components.TextComponentEmptyText
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PySymbolFieldWithBrowseButton
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.extensions.ContextAnchor
import com.jetbrains.python.extensions.ModuleBasedContextAnchor
import com.jetbrains.python.extensions.ProjectSdkContextAnchor
import com.jetbrains.python.isPythonModule
import com.jetbrains.python.run.configuration.AbstractPythonConfigurationFragmentedEditor

class CeleryRunAppFragmentedEditor(runConfiguration: CeleryRunAppConfiguration) : AbstractPythonConfigurationFragmentedEditor<CeleryRunAppConfiguration>(runConfiguration) {

  override fun customizeFragments(fragments: MutableList<SettingsEditorFragment<CeleryRunAppConfiguration, *>>) {
    // Fragments are appended in this order after the inherited ones.
    fragments += createAppChooserFragment()
    fragments += createParametersEditorFragment()
    fragments += createCeleryBeatSchedulerFragment()
  }

  private fun createAppChooserFragment(): SettingsEditorFragment<CeleryRunAppConfiguration, *> {
    // Symbols are resolved against the configuration's module when one is set; otherwise against
    // the project and the configuration's SDK.
    val contextAnchor: ContextAnchor = runConfiguration.module?.let {
      ModuleBasedContextAnchor(it)
    } ?: run {
      ProjectSdkContextAnchor(runConfiguration.project, runConfiguration.sdk)
    }
    val workingDir = runConfiguration.workingDirectory
    // Only file system items that are Python modules can be chosen in the browser.
    val fc = { it: PsiElement -> it is PsiFileSystemItem && isPythonModule(it) }
    // vf is null when the working directory is null or empty; otherwise it is a lambda that looks
    // up the directory in the local file system only when called.
    val vf = { workingDir.isNullOrEmpty().not() }.run {
      when {
        invoke() -> { -> LocalFileSystem.getInstance().findFileByPath(workingDir)!! }
        else -> null
      }
    }

    val field = PySymbolFieldWithBrowseButton(contextAnchor, fc, vf).apply {
      CommandLinePanel.setMinimumWidth(this, 200)
    }

    return SettingsEditorFragment<CeleryRunAppConfiguration, PySymbolFieldWithBrowseButton>(
      "celery.app.target",
      PythonProBundle.message("celery.run.app.target"),
      PythonProBundle.message("celery.run.app.config.group"),
      field,
      SettingsEditorFragmentType.COMMAND_LINE,
      { config, c -> c.text = config.celeryOptions.app ?: "" },
      { config, c -> config.celeryOptions.app = c.text.trim() },
      { true }
    ).apply {
      setActionHint(
        PythonProBundle.message("celery.run.app.target.action.hint")
      )
      setHint(PythonProBundle.message("celery.run.app.target.hint"))
    }
  }

  private fun createParametersEditorFragment(): SettingsEditorFragment<CeleryRunAppConfiguration, *> {
    val editor = RawCommandLineEditor().apply {
      CommandLinePanel.setMinimumWidth(this, 500)
    }
    return SettingsEditorFragment<CeleryRunAppConfiguration, RawCommandLineEditor>(
      "celery.app.parameters",
      PyBundle.message("python.run.configuration.fragments.script.parameters"),
      PythonProBundle.message("celery.run.app.config.group"),
      editor,
      SettingsEditorFragmentType.COMMAND_LINE,
      { config, s -> s.text = config.celeryOptions.scriptOptions },
      { config, s -> config.celeryOptions.scriptOptions = s.text.trim() },
      { true }
    ).also {
      editor.editorField.emptyText.text = PyBundle.message("python.run.configuration.fragments.script.parameters.hint")
      // Lets the empty-text hint show while the field has no content.
      TextComponentEmptyText.setupPlaceholderVisibility(editor.editorField)
      it.setHint(PyBundle.message("python.run.configuration.fragments.script.parameters.hint"))
      it.setActionHint(PyBundle.message("python.run.configuration.fragments.script.parameters.hint"))
    }
  }

  private fun createCeleryBeatSchedulerFragment(): SettingsEditorFragment<CeleryRunAppConfiguration, *> = SettingsEditorFragment.createTag(
    "celery.app.beat.scheduler",
    PythonProBundle.message("celery.run.app.scheduler"),
    PythonProBundle.message("celery.run.app.config.group"),
    { it: CeleryRunAppConfiguration ->
      it.celeryOptions.runBeatScheduler
    },
    { config: CeleryRunAppConfiguration, isSelected: Boolean -> config.celeryOptions.runBeatScheduler = isSelected }
  ).apply {
    setActionHint(PythonProBundle.message("celery.run.app.scheduler.action.hint"))
  }
}
