/*
 * Defaults and persisted options for the attach configuration. The defaults are the options'
 * initial values and the editor's placeholder hints.
 */
package com.intellij.python.dap.attach

import com.intellij.execution.configurations.LocatableRunConfigurationOptions

internal const val DEFAULT_ATTACH_PORT: Int = 3000
/**
 * Gives "localhost:3000", which passes the configuration's address pattern.
 */
internal const val DEFAULT_ATTACH_ADDRESS: String = "localhost:$DEFAULT_ATTACH_PORT"

internal const val DEFAULT_REMOTE_ROOT = "./"

internal class PythonDapAttachConfigurationOptions : LocatableRunConfigurationOptions() {
  /**
   * Persisted with the run configuration; DEFAULT_ATTACH_ADDRESS and DEFAULT_REMOTE_ROOT until set.
   */
  var remoteAddress: String? by string(DEFAULT_ATTACH_ADDRESS)
  var remoteRoot: String? by string(DEFAULT_REMOTE_ROOT)
}
