/*
 * Creates or recognises a Celery app run configuration from a location in the editor, filling in
 * the app name from the code at that spot.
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
import com.intellij.python.pro.celery.isCeleryAppBase
import com.jetbrains.python.PythonProBundle

internal class CeleryRunAppConfigurationProducer : LazyRunConfigurationProducer<CeleryRunAppConfiguration>() {
  /**
   * Finds the registered Celery configuration type and takes its app factory, so configurations
   * made here match the ones created by hand.
   */
  override fun getConfigurationFactory(): CeleryRunAppConfigurationFactory =
    ConfigurationTypeUtil.findConfigurationType(CeleryRunConfigurationType::class.java).runAppFactory

  override fun setupConfigurationFromContext(
    configuration: CeleryRunAppConfiguration,
    context: ConfigurationContext,
    sourceElement: Ref<PsiElement>
  ): Boolean {
    if (!Registry.`is`("django.celery.enabled")) {
      return false
    }
    // The element's grandparent must be a Celery app base; otherwise no configuration is offered.
    val element = context.psiLocation ?: return false
    val superFunc = element.parent?.parent ?: return false
    if (!superFunc.isCeleryAppBase) {
      return false
    }

    // Without a resolvable app name the producer returns false and leaves the configuration
    // unchanged.
    val name = element.findCeleryAppName(context.module) ?: return false
    configuration.name = PythonProBundle.message("celery.run.task.config.factory.name")
    configuration.celeryOptions.app = name
    return true
  }

  override fun isConfigurationFromContext(
    configuration: CeleryRunAppConfiguration,
    context: ConfigurationContext
  ): Boolean {
    // When the context has no PSI location the right side is null, so a configuration with no app
    // set still counts as a match.
    return configuration.celeryOptions.app == context.psiLocation?.let { it.findCeleryAppName(context.module) }
  }

  override fun getConfigurationSettingsList(runManager: RunManager): MutableList<RunnerAndConfigurationSettings> {
    val cfgs = super.getConfigurationSettingsList(runManager)
    // Only Celery app configurations are kept, so configurations of other kinds from the same type
    // are not reused for this context.
    return cfgs.filter {
      it.configuration is CeleryRunAppConfiguration
    }.toMutableList()
  }
}
