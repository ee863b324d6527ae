/*
 * Creates Celery app run configurations and declares CeleryRunAppOptions as their options class.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.python.PythonProBundle

class CeleryRunAppConfigurationFactory(configurationType: CeleryRunConfigurationType) : ConfigurationFactory(configurationType) {
  override fun createTemplateConfiguration(project: Project): CeleryRunAppConfiguration = CeleryRunAppConfiguration(project, this)

  /**
   * The id is stored with saved configurations, so changing it would keep existing ones from
   * matching this factory.
   */
  override fun getId(): String = "Python.Celery.App"

  override fun getName(): String = PythonProBundle.message("celery.run.app.config.factory.name")

  override fun getOptionsClass(): Class<CeleryRunAppOptions> = CeleryRunAppOptions::class.java

  /**
   * The factory is only offered while the "django.celery.enabled" registry key is on, the same key
   * the producer checks.
   */
  override fun isApplicable(project: Project): Boolean {
    return Registry.`is`("django.celery.enabled")
  }
}
