/*
 * Turns the Flask choices made in the wizard into a project. It first installs Flask plus any
 * template-language binding packages into the chosen SDK, and only if that install succeeds does
 * it write the Flask main file. The two mutable fields are filled in by the wizard UI before
 * generateProject reads them.
 */
package com.intellij.python.pro.flask.project.newProjectWizard

import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.pro.flask.project.FlaskProjectGenerator
import com.intellij.python.templateLanguages.PyTemplatesUtil
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage
import com.intellij.template.lang.core.templateLanguages.TemplateSettingsHolder
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificSettings
import com.jetbrains.python.packaging.management.PythonPackageManager
import com.jetbrains.python.packaging.management.installPackages

internal class PyV3FlaskSettings(
  var templateLanguage: PythonTemplateLanguage? = Jinja2Language.INSTANCE,
  var templateFolder: String = "templates",
) : PyV3ProjectTypeSpecificSettings {
  override suspend fun generateProject(module: Module, baseDir: VirtualFile, sdk: Sdk): Result<Unit, out PyError> {
    // A null template language adds no binding packages, so only flask is requested.
    val packagesToInstall = listOf("flask") + (templateLanguage?.let { PyTemplatesUtil.getBindingToInstalls(it, "flask-") } ?: emptyList())
    // distinct drops repeats, so a binding list that also names flask still yields a single flask
    // install. A failure returns at once, so no files are written.
    when (val result: Result<*, out PyError.ExecutionError> = PythonPackageManager.forSdk(module.project, sdk).installPackages(*packagesToInstall.distinct().toTypedArray())) {
      is Result.Failure<*> -> return result
      is Result.Success<*> -> result.result
    }

    val projectGeneratorSettings = TemplateSettingsHolder().apply {
      setTemplateLanguage(templateLanguage)
      setTemplatesFolder(templateFolder)
      setSdk(sdk)
    }

    // Write the flask main file based on the settings
    edtWriteAction { FlaskProjectGenerator.createFlaskMain(module, baseDir, projectGeneratorSettings) }
    return Result.success(Unit);
  }
}
