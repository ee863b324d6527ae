package com.intellij.python.pro.flask.runServer

import com.intellij.openapi.util.NlsSafe
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.run.targetBasedConfiguration.PyRunTargetVariant
import org.jetbrains.annotations.NonNls

@NonNls
const val FLASK_APP = "FLASK_APP"

@NlsSafe
const val FLASK_ENV = "FLASK_ENV"

@NlsSafe
const val FLASK_DEBUG = "FLASK_DEBUG"

/**
 * Always points the options at the file path, even when it returns false, so callers see mutated
 * options either way.
 */
internal fun configureTarget(options: FlaskRunServerOptions,
                             file: PyFile,
                             anyTarget: Boolean,
                             possibleTarget: FlaskAppTarget?): Boolean {
  options.targetType = PyRunTargetVariant.PATH
  options.target = file.virtualFile.path
  // A target enclosing the caret wins and supplies the application name. Otherwise the result
  // depends only on whether any target is auto-detectable.
  possibleTarget?.let {
    options.application = it.name
    return true
  }
  // There are valid targets, we just couldn't find the one above the caret
  return anyTarget
}
