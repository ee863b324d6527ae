/*
 * Reports which Python modules in a project use Django, Flask or a template language, as
 * usage-statistics metric events. getMetrics walks each module from getModules and builds a set of
 * events for it. The set holds a template-engine event when TemplatesService reports a template
 * language, plus one event for each entry of metricFunctions whose predicate returns true. Every
 * event carries the module's Python-specific info. Modules without a template language give a
 * null, which is dropped before the results are merged into one set.
 */
package com.intellij.python.pro.statistics

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.python.pro.flask.configuration.getFlaskConfiguration
import com.intellij.template.lang.core.templateLanguages.TemplatesService
import com.jetbrains.django.facet.DjangoFacet
import com.jetbrains.python.statistics.getModules
import com.jetbrains.python.statistics.getPythonSpecificInfo
import com.jetbrains.python.statistics.registerPythonSpecificEvent

class PyProfessionalCollector : ProjectUsagesCollector() {

  private val GROUP = EventLogGroup("python.professional", 7)

  private val DJANGO_USED = GROUP.registerPythonSpecificEvent("django_used")

  private val FLASK_USED = GROUP.registerPythonSpecificEvent("flask_used")

  /**
   * The template language id is reported through this field, whose listed values name the accepted
   * template languages.
   */
  private val PY_TEMPLATE_LANGUAGE = EventFields.String("py_template_language", listOf("DjangoTemplate", "Mako", "Jinja2", "Chameleon", "Web2Py"))
  private val TEMPLATE_ENGINE = GROUP.registerPythonSpecificEvent("template_engine", PY_TEMPLATE_LANGUAGE)

  /**
   * Each predicate decides per module whether its event is reported, so adding an entry adds an
   * event without changing getMetrics.
   */
  private val metricFunctions = mapOf<VarargEventId, (Module) -> Boolean>(
    DJANGO_USED to { DjangoFacet.isPresent(it) },
    FLASK_USED to { getFlaskConfiguration(it).isFlaskEnabled(false) }
  )

  override fun getMetrics(project: Project): Set<MetricEvent> {
    // Example: a Django module using Jinja2 yields template_engine(Jinja2) and django_used, while
    // a plain module yields only a null that filterNotNull removes.
    return project.getModules()
      .map { module ->
        setOf(module.getTemplateEvent()) + metricFunctions
          .filter { (_, f) -> f(module) }
          .map { (metric, _) -> metric.metric(module.getPythonSpecificInfo()) }
      }
      .flatten()
      .filterNotNull()
      .toSet()
  }

  override fun getGroup(): EventLogGroup = GROUP

  /**
   * Gives null when the module has no template language set.
   */
  private fun Module.getTemplateEvent(): MetricEvent? =
    TemplatesService.getInstance(this)
      .templateLanguage?.let {
        TEMPLATE_ENGINE.metric(this.getPythonSpecificInfo() + PY_TEMPLATE_LANGUAGE.with(it.id))
      }
}
