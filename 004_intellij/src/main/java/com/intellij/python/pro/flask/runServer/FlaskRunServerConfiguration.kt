/*
 * Defines the Flask server run configuration. It resolves the configured target into a Python file
 * to list candidate apps, keeps the target and the chosen app name in step with renames, validates
 * the SDK and options, and builds the run state and the settings editor. configureTarget fills
 * options from a detected file and app.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.execution.ExecutionException
import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RefactoringListenerProvider
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.configurations.RuntimeConfigurationWarning
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiNamedElement
import com.intellij.python.pro.flask.isFlaskInstalled
import com.intellij.refactoring.listeners.RefactoringElementListener
import com.jetbrains.python.PyBundle
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.extensions.asPsiElement
import com.jetbrains.python.extensions.asVirtualFile
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.run.AbstractServerPythonRunConfiguration
import com.jetbrains.python.run.CompositeRefactoringElementListener
import com.jetbrains.python.run.PyWorkingDirectoryRenamer
import com.jetbrains.python.run.UndoRefactoringCompletionListener
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import com.jetbrains.python.run.targetBasedConfiguration.createRefactoringListenerIfPossible
import org.jetbrains.annotations.NonNls

class FlaskRunServerConfiguration(project: Project, factory: ConfigurationFactory) : AbstractServerPythonRunConfiguration<FlaskRunServerConfiguration>(project, factory), RefactoringListenerProvider {

  val flaskOptions: FlaskRunServerOptions
    get() = options as FlaskRunServerOptions

  /**
   * The target's virtual file is tried first, then the options' PSI element; if neither is a
   * Python file the result is empty.
   */
  internal fun getPossibleApps(): List<FlaskAppTarget> {
    val file = flaskOptions.asVirtualFile()
    val psiFile = file?.let { PsiManager.getInstance(project).findFile(it) }
    val file3 = psiFile as? PyFile ?: flaskOptions.asPsiElement(this) as? PyFile
    return file3?.let { pyFile -> TypeEvalContext.userInitiated(project, pyFile).let { pyFile.getFlaskApps(it) } } ?: return emptyList()
  }

  override fun getRefactoringElementListener(element: PsiElement?): RefactoringElementListener? {
    // With no element, not even the working-directory renamer is returned.
    element ?: return null
    // Starts with a working-directory rename listener; further listeners are merged in by
    // reassigning the result of plus.
    var renamer = CompositeRefactoringElementListener(
      PyWorkingDirectoryRenamer(LocalFileSystem.getInstance().findFileByPath(workingDirectorySafe), this))
    // A listener is added only when the refactored element relates to the target file or element,
    // and its callback stores the new target.
    createRefactoringListenerIfPossible(element, flaskOptions.asPsiElement(this), flaskOptions.asVirtualFile()) {
      flaskOptions.target = it
    }?.let { renamer = renamer.plus(it) }

    // The app is matched by its stored name when the listener is created, so renaming that
    // variable or function later can update the application option.
    flaskOptions.application?.let { currentAppName ->
      val target = getPossibleApps().find { it.name == currentAppName }
      target?.let {
        renamer = renamer.plus(object : UndoRefactoringCompletionListener() {
          override fun refactored(element: PsiElement, oldQualifiedName: String?) {
            if (target.element == element) {
              // If app is renamed to server, application becomes server; a nameless element keeps
              // the old target name.
              flaskOptions.application = (element as? PsiNamedElement)?.name ?: target.name
            }
          }
        })
      }
    }
    return renamer
  }


  override fun suggestedName(): String {
    // A working directory that cannot be found does not fail name suggestion; it counts as no app.
    val app = try {
      getFlaskAppContent()
    }
    catch (e: ExecutionException) {
      ""
    }
    // For example, app main:app yields the base Flask name followed by (main:app); a null or empty
    // app gives the base name alone.
    return if (!app.isNullOrEmpty()) {
      PyBundle.message("flask.name") + " ($app)"
    }
    else {
      PyBundle.message("flask.name")
    }
  }

  override fun getState(executor: Executor, environment: ExecutionEnvironment): FlaskRunServerConfigurationEnvironment = FlaskRunServerConfigurationEnvironment(this, environment)

  override fun createConfigurationEditor(): SettingsEditor<FlaskRunServerConfiguration> {
    // The fragmented editor is used only when the registry flag below is on, and that flag
    // defaults to off.
    return if (isNewUiSupported()) FlaskRunServerFragmentedEditor(this) else FlaskRunServerEditor(this)
  }

  override fun isNewUiSupported(): Boolean = Registry.`is`("flask.new.run.config", false)

  /**
   * The order matters: a missing SDK is an error, Flask missing from the SDK is a warning that
   * names 1.0 and ends the check before the options' own validation runs.
   */
  override fun checkConfiguration() {
    super.checkConfiguration()

    val sdk = sdk ?: throw RuntimeConfigurationError(PythonProBundle.message("flask.dialog.message.set.valid.sdk"))
    if (!isFlaskInstalled(sdk, project)) throw RuntimeConfigurationWarning(PythonProBundle.message("flask.version.required", "1.0"))

    flaskOptions.checkValid()
  }

  @NlsSafe
  fun getFlaskAppContent(): String? {
    val fs = LocalFileSystem.getInstance()
    val workDir = fs.findFileByPath(workingDirectorySafe) ?: throw ExecutionException(PythonProBundle.message("flask.dialog.message.cant.find.working.dir", workingDirectorySafe))
    return flaskOptions.getFlaskAppContent(workDir)
  }
}

/**
 * Environment variable names read by Flask's command-line runner.
 */
@NonNls
const val FLASK_APP = "FLASK_APP"

@NlsSafe
const val FLASK_ENV = "FLASK_ENV"

@NlsSafe
const val FLASK_DEBUG = "FLASK_DEBUG"

/**
 * Points options at the file by its path. With a found target it sets application to that name and
 * returns true; otherwise application is left unchanged and anyTarget is returned as given.
 */
internal fun configureTarget(options: FlaskRunServerOptions,
                             file: PyFile,
                             anyTarget: Boolean,
                             possibleTarget: FlaskAppTarget?): Boolean {
  options.targetType = PyRunTargetVariant.PATH
  options.target = file.virtualFile.path
  possibleTarget?.let {
    options.application = it.name
    return true
  }
  // There are valid targets, we just couldn't find the one above the caret
  return anyTarget
}
