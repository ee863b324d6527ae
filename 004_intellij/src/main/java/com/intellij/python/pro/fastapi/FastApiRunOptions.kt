/*
 * Stores a FastAPI run configuration's settings: the ASGI server (UVICORN by default), an optional
 * file and app name, and extra options that default to --reload.
 */
package com.intellij.python.pro.fastapi

import com.intellij.execution.configurations.ModuleBasedConfigurationOptions

internal class FastApiRunOptions : ModuleBasedConfigurationOptions() {
  var asgi: Asgi by enum(Asgi.UVICORN)

  var file: String? by string()
  var appName: String? by string()

  var additionalOptions: String? by string("--reload")
}
