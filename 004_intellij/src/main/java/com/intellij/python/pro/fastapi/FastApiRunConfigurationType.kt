/*
 * Defines the FastAPI run configuration type with id Python.FastAPI, a localized name and
 * description, and a logo that is loaded lazily. It builds FastApiRunConfiguration templates and
 * stores their settings as FastApiRunOptions.
 */
package com.intellij.python.pro.fastapi

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle

internal class FastApiRunConfigurationType
  : SimpleConfigurationType("Python.FastAPI",
                            PythonProBundle.message("fastapi.run.config.name"),
                            PythonProBundle.message("fastapi.run.config.description"),
                            NotNullLazyValue.createValue { PythonUltimateIcons.Fastapi.FastapiLogo }) {
  // Configurations of this type are copied from this template, which is why other code can cast
  // them to FastApiRunConfiguration.
  public override fun createTemplateConfiguration(project: Project): RunConfiguration {
    return FastApiRunConfiguration(project, this)
  }

  // FastApiRunConfiguration.fastApiOptions depends on this class for its cast.
  override fun getOptionsClass(): Class<FastApiRunOptions> {
    return FastApiRunOptions::class.java
  }

  override fun getHelpTopic(): String {
    return "reference.dialogs.rundebug.Python.FastAPI"
  }

  // Together with isEditableInDumbMode, this lets the configuration be run and edited while
  // indexing is in progress.
  override fun isDumbAware(): Boolean {
    return true
  }

  override fun isEditableInDumbMode(): Boolean {
    return true
  }
}
