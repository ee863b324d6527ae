/*
 * A FastAPI server run configuration built on the shared server Python run configuration. It reads
 * its stored options as FastApiRunOptions, starts through FastApiRunServerCommandLineState and is
 * edited in FastApiRunSettingsEditor.
 */
package com.intellij.python.pro.fastapi

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationWarning
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.run.AbstractServerPythonRunConfiguration
import java.nio.file.Paths
import kotlin.io.path.exists

internal class FastApiRunConfiguration(project: Project, factory: ConfigurationFactory) :
  AbstractServerPythonRunConfiguration<FastApiRunConfiguration>(project, factory) {
  /**
   * The cast holds because FastApiRunConfigurationType declares FastApiRunOptions as its options
   * class.
   */
  val fastApiOptions: FastApiRunOptions
    get() = options as FastApiRunOptions

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState {
    return FastApiRunServerCommandLineState(this, environment)
  }

  override fun checkConfiguration() {
    // The base checks run first, so their problems are reported before the file check.
    super.checkConfiguration()

    val filePath = fastApiOptions.file
    // A null file skips the check, so leaving the option unset is allowed.
    if (filePath != null) {
      // if File option is specified it must be a valid file
      val file = Paths.get(filePath)
      // The extension compare is case-sensitive: an existing /proj/main.py passes, while
      // /proj/MAIN.PY or a missing path raises a warning rather than an error.
      if (!file.exists() || file.toFile().extension != "py") {
        throw RuntimeConfigurationWarning(PythonProBundle.message("fastapi.run.invalid.file.error"))
      }
    }
  }

  override fun createConfigurationEditor(): SettingsEditor<FastApiRunConfiguration> {
    return FastApiRunSettingsEditor(this)
  }
}
