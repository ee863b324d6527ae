// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations

import com.intellij.openapi.components.BaseState

open class RunConfigurationOptions : BaseState()

open class LocatableRunConfigurationOptions : RunConfigurationOptions()

open class ModuleBasedConfigurationOptions : LocatableRunConfigurationOptions() {
  /** The name of the configuration's module. */
  var module: String? by string()
}
