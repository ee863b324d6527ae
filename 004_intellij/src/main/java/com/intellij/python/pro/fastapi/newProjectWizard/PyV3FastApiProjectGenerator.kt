/*
 * Registers the FastAPI project type in the new-project wizard, pairing its display name and logo
 * with PyV3FastApiSettings, which performs the generation.
 */
package com.intellij.python.pro.fastapi.newProjectWizard

import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import javax.swing.Icon

class PyV3FastApiProjectGenerator : PyV3ProjectBaseGenerator<PyV3FastApiSettings>(
  PyV3FastApiSettings,
  null
) {
  override fun getName(): String = PythonProBundle.message("fastapi.framework.name")

  override val logo: Icon get() = PythonUltimateIcons.Fastapi.FastapiLogo

  /**
   * Identifier reported as the project type in usage statistics.
   */
  override val projectTypeForStatistics: String = "com.intellij.python.pro.fastapi.FastApiProjectGenerator"
}
