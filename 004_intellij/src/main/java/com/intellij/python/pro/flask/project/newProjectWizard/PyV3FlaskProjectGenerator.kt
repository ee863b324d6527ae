/*
 * Registers Flask as a project type in the new-project wizard by plugging the Flask settings and
 * UI into the shared base generator, and supplies its display name, logo and statistics id.
 */
package com.intellij.python.pro.flask.project.newProjectWizard

import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import javax.swing.Icon

internal class PyV3FlaskProjectGenerator : PyV3ProjectBaseGenerator<PyV3FlaskSettings>(
  initialSettings = PyV3FlaskSettings(),
  ui = PyV3FlaskUI,
) {
  override val projectTypeForStatistics: String = "com.intellij.python.pro.flask.project.FlaskProjectGenerator"
  override fun getName(): String = PythonProBundle.message("flask.name")
  override val logo: Icon get() = PythonUltimateIcons.Flask.FlaskLogo
}
