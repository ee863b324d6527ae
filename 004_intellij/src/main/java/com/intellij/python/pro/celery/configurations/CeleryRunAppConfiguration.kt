/*
 * Holds the settings of a Celery worker run configuration and links them to the fragmented editor
 * and to the command-line state used at launch.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.Project
import com.jetbrains.python.run.AbstractPythonRunConfiguration

/**
 * Settings class for `python -m celery worker PARAMS`
 *
 * This runs celery worker on the project.
 */
class CeleryRunAppConfiguration(
  project: Project,
  factory: ConfigurationFactory
) : AbstractPythonRunConfiguration<CeleryRunAppConfiguration>(project, factory) {

  override fun createConfigurationEditor(): CeleryRunAppFragmentedEditor =
    CeleryRunAppFragmentedEditor(this)

  /**
   * A new state object is built on each call and reads the current options at that moment.
   */
  override fun getState(executor: Executor, environment: ExecutionEnvironment): CeleryRunAppCommandLineState =
    CeleryRunAppCommandLineState(this, environment)

  override fun isNewUiSupported(): Boolean = true

  /**
   * The cast depends on the factory declaring CeleryRunAppOptions as the options class.
   */
  val celeryOptions: CeleryRunAppOptions
    get() = options as CeleryRunAppOptions
}
