/*
 * Persisted Celery task settings that the run-task editor reads and writes; each string property
 * stays null until it is set.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.configurations.ModuleBasedConfigurationOptions

class CeleryRunTaskOptions : ModuleBasedConfigurationOptions() {
  var app: String? by string()
  var task: String? by string()
  var args: String? by string()
  var kwargs: String? by string()
  var scriptOptions: String? by string()
}
