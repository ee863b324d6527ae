/*
 * Enables the shared Celery settings completion only in files named celeryconfig.py while the
 * Celery registry flag is on, keeping setting names unchanged.
 */
package com.intellij.python.pro.celery.completion

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.openapi.util.registry.Registry

/**
 * Completion of Celery settings in celeryconfig.py.
 */
class CelerySettingsCompletionContributor : AbstractCelerySettingsCompletionContributor() {
  override fun isRelevant(parameters: CompletionParameters): Boolean {
    return Registry.`is`("django.celery.enabled", false) && parameters.position.containingFile.name == "celeryconfig.py"
  }

  /**
   * Names stay unprefixed, e.g. beat_schedule.
   */
  override fun String.toSettingName(): String = this
}
