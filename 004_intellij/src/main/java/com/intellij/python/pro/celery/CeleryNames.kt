/*
 * Names and keys that the Celery helpers match against Python code, modules and settings.
 */
package com.intellij.python.pro.celery

import kotlin.sequences.sequenceOf
import org.jetbrains.annotations.ApiStatus

@Suppress("unused")
@ApiStatus.Internal
object CeleryNames {
  const val BEAT_SCHEDULE_PATTERN = "beat_schedule"
  const val TASK_BEAT_SCHEDULE_PATTERN = "task"
  const val CELERY_FILE: String = "celery"
  const val SHARED_TASK_DECORATOR = "shared_task"
  const val TASK_CLASS = "Task"
  const val NAMESPACES_CONSTANT: String = "NAMESPACES"
  const val NAMESPACE_CLASS: String = "Namespace"
  /**
   * Dotted module path that collectCeleryDefaults resolves to find the NAMESPACES declaration.
   */
  const val DEFAULTS_FILE: String = "celery.app.defaults"
  const val CELERYCONFIG_PY: String = "celeryconfig.py"

  /**
   * A Sequence rather than a list, so each consumer iterates it afresh.
   */
  val CELERY_DEFAULT_SCHEDULE_KEYS = sequenceOf("task", "schedule", "args", "kwargs", "options", "relative")

}
