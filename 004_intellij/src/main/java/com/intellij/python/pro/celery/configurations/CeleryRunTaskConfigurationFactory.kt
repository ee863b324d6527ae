/*
 * Creates Celery task run configurations under the persistent id Python.Celery.Task. It offers
 * them only while the django.celery.enabled registry flag is set.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.python.PythonProBundle

class CeleryRunTaskConfigurationFactory(configurationType: CeleryRunConfigurationType)
  : ConfigurationFactory(configurationType) {

  override fun createTemplateConfiguration(project: Project): CeleryRunTaskConfiguration =
    CeleryRunTaskConfiguration(project, this)

  override fun getId(): String = "Python.Celery.Task"

  override fun getName() = PythonProBundle.message("celery.run.task.config.factory.name")

  /**
   * This makes the base configuration's options an instance of CeleryRunTaskOptions, which
   * celeryTaskOptions casts to.
   */
  override fun getOptionsClass() = CeleryRunTaskOptions::class.java

  override fun isApplicable(project: Project): Boolean = Registry.`is`("django.celery.enabled")
}
