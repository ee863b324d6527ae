/*
 * Lists the ASGI servers offered in the FastAPI run options, pairing each server's command name
 * with a localized display label.
 */
package com.intellij.python.pro.fastapi

import com.jetbrains.python.PythonProBundle.message

import org.jetbrains.annotations.Nls

enum class Asgi(val command: String, @Nls val uiName: String) {
  UVICORN("uvicorn", message("fastapi.run.options.asgi.uvicorn")),
  HYPERCORN("hypercorn", message("fastapi.run.options.asgi.hypercorn")),
}
