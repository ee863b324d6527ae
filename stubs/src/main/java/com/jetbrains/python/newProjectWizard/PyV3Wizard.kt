// Stand-in for the Python plug-in (host, not rebuilt): the new-project wizard's project types: their settings (which generate the project), their UI and the generator that runs them.
package com.jetbrains.python.newProjectWizard

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.newProjectWizard.projectPath.ProjectPathProvider
import javax.swing.Icon

/** What a project type generates in the new project's folder. */
interface PyV3ProjectTypeSpecificSettings {
  suspend fun generateProject(module: Module, baseDir: VirtualFile, sdk: Sdk): Result<Unit, PyError>
}

/** The project type's own rows in the wizard's advanced settings. */
interface PyV3ProjectTypeSpecificUI<TYPE_SPECIFIC_SETTINGS : PyV3ProjectTypeSpecificSettings> {
  val advancedSettings: ((Panel, TYPE_SPECIFIC_SETTINGS, ProjectPathProvider) -> Unit)? get() = null
}

/** A project type of the wizard (extension com.intellij.directoryProjectGenerator): its settings, UI, name and logo. */
abstract class PyV3ProjectBaseGenerator<TYPE_SPECIFIC_SETTINGS : PyV3ProjectTypeSpecificSettings>(
  val initialSettings: TYPE_SPECIFIC_SETTINGS,
  val ui: PyV3ProjectTypeSpecificUI<TYPE_SPECIFIC_SETTINGS>?,
) {
  abstract fun getName(): String
  abstract val logo: Icon
  abstract val projectTypeForStatistics: String

  /** Generates the project in the folder with the interpreter, as the wizard's settings say. */
  suspend fun generateProject(module: Module, baseDir: VirtualFile, sdk: Sdk): Result<Unit, PyError> =
    initialSettings.generateProject(module, baseDir, sdk)
}
