/*
 * Creates or recognizes a Celery task run configuration from an editor location. It resolves the
 * task name at the PSI element and the module's global Celery app name. When both are found it
 * fills in the app, the task and a display name. An existing configuration matches when its task
 * equals the name at the location.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.LazyRunConfigurationProducer
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiElement
import com.jetbrains.python.PythonProBundle

private class CeleryRunTaskConfigurationProducer
  : LazyRunConfigurationProducer<CeleryRunTaskConfiguration>() {

  override fun getConfigurationFactory(): CeleryRunTaskConfigurationFactory =
    ConfigurationTypeUtil
      .findConfigurationType(CeleryRunConfigurationType::class.java)
      .runTaskFactory

  override fun setupConfigurationFromContext(configuration: CeleryRunTaskConfiguration,
                                             context: ConfigurationContext,
                                             sourceElement: Ref<PsiElement>): Boolean {
    // Each early return declines the context: flag off, no PSI element, no task name, or no global
    // app in the module.
    if (!Registry.`is`("django.celery.enabled")) return false
    val element = context.psiLocation ?: return false
    val name = element.findTaskName() ?: return false
    val app = findGlobalCeleryAppName(context.module) ?: return false
    configuration.name = PythonProBundle.message("celery.run.task.config.name", name)
    configuration.celeryTaskOptions.app = app
    configuration.celeryTaskOptions.task = name
    return true
  }

  override fun isConfigurationFromContext(configuration: CeleryRunTaskConfiguration,
                                          context: ConfigurationContext): Boolean {
    val element = context.psiLocation ?: return false
    val name = element.findTaskName() ?: return false
    // Matching ignores the app, so a configuration for the same task name under a different app
    // still counts as this context's.
    return name == configuration.celeryTaskOptions.task
  }

  // Only task configurations are kept, since the shared type also owns app configurations.
  override fun getConfigurationSettingsList(runManager: RunManager): List<RunnerAndConfigurationSettings> =
    super.getConfigurationSettingsList(runManager).filter { it.configuration is CeleryRunTaskConfiguration }
}
