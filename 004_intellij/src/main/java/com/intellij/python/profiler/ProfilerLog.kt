/*
 * Exposes one package-wide logger whose category is '#' followed by the package name.
 */
package com.intellij.python.profiler

import com.intellij.openapi.diagnostic.Logger

val LOG: Logger = Logger.getInstance("#$packageName")

val packageName: String
  get() = "com.intellij.python.profiler"
