/*
 * Holds the persisted settings of a Flask run configuration, each stored through the base options'
 * property delegates. The defaults are a CUSTOM target type, "development" env and debug off.
 * checkValid rejects PYTHON or PATH targets that are not well formed. getFlaskAppContent combines
 * target and application into one "target:application" string, turning file paths into paths
 * relative to the working directory.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.ModuleBasedConfigurationOptions
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.extensions.isWellFormed
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import com.jetbrains.python.run.targetBasedConfiguration.TargetWithVariant

class FlaskRunServerOptions : ModuleBasedConfigurationOptions(), TargetWithVariant {
  override var targetType: PyRunTargetVariant by enum(PyRunTargetVariant.CUSTOM)
  override var target: String? by string()

  var additionalOptions: String? by string()

  var flaskEnv: String? by string("development")

  var flaskDebug: Boolean by property(false)

  var application: String? by string()

  /**
   * CUSTOM targets pass unchecked. The PYTHON and PATH variants rely on the isWellFormed extension
   * and throw a RuntimeConfigurationError with a message specific to the variant.
   */
  fun checkValid() {
    when (targetType) {
      PyRunTargetVariant.CUSTOM -> {}
      PyRunTargetVariant.PYTHON -> if (!isWellFormed()) throw RuntimeConfigurationError(
        PythonProBundle.message("flask.dialog.message.provide.qualified.name.module.with.flask.app"))
      PyRunTargetVariant.PATH -> if (!isWellFormed()) throw RuntimeConfigurationError(PythonProBundle.message(
        "flask.dialog.message.provide.path.to.file.with.flask.app"))
    }
  }

  /**
   * Compares only targetType, target, application, flaskEnv and additionalOptions.
   */
  fun compareConfigurations(other: FlaskRunServerOptions): Boolean {
    return  targetType == other.targetType &&
            target == other.target &&
            application == other.application &&
            flaskEnv == other.flaskEnv &&
            additionalOptions == other.additionalOptions
  }

  @Throws(ExecutionException::class)
  fun getFlaskAppContent(workingDirectory: VirtualFile): String? {
    // A null target yields null, whatever the application is.
    val target = target ?: return null
    val pathPart =
      if (targetType == PyRunTargetVariant.PATH) {
        // For PATH, the target is looked up in the working directory's file system and rewritten
        // as a '/'-separated path relative to that directory. If either step fails, an
        // ExecutionException naming the target is thrown.
        val file = workingDirectory.fileSystem.findFileByPath(target)
                   ?: throw ExecutionException(PythonProBundle.message("flask.dialog.message.cant.find", target))

        VfsUtil.findRelativePath(workingDirectory, file, '/')
        ?: throw ExecutionException(
          PythonProBundle.message("flask.dialog.message.cant.find.path.from.to", workingDirectory, target))
      }
      else {
        target
      }
    // Example: with working directory /proj, PATH target /proj/src/app.py and application
    // create_app, the result is "src/app.py:create_app". A null or empty application leaves just
    // "src/app.py".
    return if (StringUtil.isNotEmpty(application)) "$pathPart:$application" else pathPart
  }
}
