/*
 * Registers one Celery run configuration type under the persistent id Python.Celery and attaches
 * two factories, one for running an app and one for calling a single task, so both appear as
 * variants of that type.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle

class CeleryRunConfigurationType : ConfigurationTypeBase(
  "Python.Celery",
  PythonProBundle.message("celery.run.config.type"),
  PythonProBundle.message("celery.run.config.type.description"),
  NotNullLazyValue.createValue { PythonUltimateIcons.Celery }
) {

  val runAppFactory: CeleryRunAppConfigurationFactory = CeleryRunAppConfigurationFactory(this)

  val runTaskFactory: CeleryRunTaskConfigurationFactory = CeleryRunTaskConfigurationFactory(this)

  init {
    addFactory(runAppFactory)
    addFactory(runTaskFactory)
  }

  override fun getHelpTopic(): Nothing? = null

  // Dumb-aware means the type stays usable while indexing is in progress.
  override fun isDumbAware(): Boolean = true
}
