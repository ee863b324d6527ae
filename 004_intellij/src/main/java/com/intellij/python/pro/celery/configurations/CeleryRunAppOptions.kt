/*
 * Persisted settings for a Celery app run: app name, extra options defaulting to INFO log level,
 * and a beat-scheduler flag that is on by default.
 */
package com.intellij.python.pro.celery.configurations

import com.intellij.execution.configurations.ModuleBasedConfigurationOptions

class CeleryRunAppOptions : ModuleBasedConfigurationOptions() {

  var app: String? by string()

  var scriptOptions: String? by string("--loglevel INFO")

  var runBeatScheduler: Boolean by property(true)

}
