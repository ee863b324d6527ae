package com.intellij.python.dap.attach

import com.intellij.execution.configurations.LocatableRunConfigurationOptions

internal class PythonDapAttachConfigurationOptions : LocatableRunConfigurationOptions() {
  /**
   * Persisted with the run configuration; null until set.
   */
  var remoteAddress: String? by string()
  var remoteRoot: String? by string()
}
