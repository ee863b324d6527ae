/*
 * Run configuration for calling one Celery task through the Python interpreter. Its settings live
 * in CeleryRunTaskOptions and CeleryRunTaskCommandLineState runs it. checkConfiguration blocks
 * runs without an app or task, which the command-line builders rely on.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.run.AbstractPythonRunConfiguration

class CeleryRunTaskConfiguration(project: Project, factory: ConfigurationFactory)
  : AbstractPythonRunConfiguration<CeleryRunTaskConfiguration>(project, factory) {

  override fun createConfigurationEditor(): CeleryRunTaskFragmentedEditor = CeleryRunTaskFragmentedEditor(this)

  override fun getState(executor: Executor, environment: ExecutionEnvironment): CeleryRunTaskCommandLineState {
    return CeleryRunTaskCommandLineState(this, environment)
  }

  override fun isNewUiSupported(): Boolean = true

  override fun checkConfiguration() {
    super.checkConfiguration()
    // An empty string counts as missing as well as null, since an empty -A value or task name
    // would otherwise still be passed on.
    if (celeryTaskOptions.app.isNullOrEmpty()) {
      throw RuntimeConfigurationError(PythonProBundle.message("celery.run.task.app.error"))
    }
    if (celeryTaskOptions.task.isNullOrEmpty()) {
      throw RuntimeConfigurationError(PythonProBundle.message("celery.run.task.task.error"))
    }
  }

  /**
   * The cast holds because the factory declares CeleryRunTaskOptions as its options class.
   */
  val celeryTaskOptions: CeleryRunTaskOptions
    get() = options as CeleryRunTaskOptions
}
