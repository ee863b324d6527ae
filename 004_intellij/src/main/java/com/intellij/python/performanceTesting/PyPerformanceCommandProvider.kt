/*
 * Exposes the virtual-env SDK command to the performance plugin by mapping its script prefix to a
 * factory that builds it from the command text and line.
 */
package com.intellij.python.performanceTesting

import com.jetbrains.performancePlugin.CommandProvider
import com.jetbrains.performancePlugin.CreateCommand

private class PyPerformanceCommandProvider : CommandProvider {
  override fun getCommands(): MutableMap<String, CreateCommand> = mutableMapOf(
    ConfigureVirtualEnvSdk.PREFIX to CreateCommand { text, line -> ConfigureVirtualEnvSdk(text, line) },
  )
}
