// Stand-in for the host IDE's target API (not rebuilt): adjusts a run's target request for a kind of SDK.
package com.intellij.execution.target

import com.intellij.execution.configuration.AbstractRunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.projectRoots.Sdk

interface RunConfigurationTargetEnvironmentAdjuster {
  fun adjust(targetEnvironmentRequest: TargetEnvironmentRequest, runConfiguration: RunConfigurationBase<*>)
  fun providesAdditionalRunConfigurationUI(): Boolean
  fun createAdditionalRunConfigurationUI(runConfiguration: AbstractRunConfiguration, sdkGetter: kotlin.jvm.functions.Function0<Sdk?>): SettingsEditor<AbstractRunConfiguration>?
  interface Factory {
    fun isEnabledFor(sdk: Sdk): Boolean
    fun createAdjuster(sdk: Sdk): RunConfigurationTargetEnvironmentAdjuster
    companion object {
      @JvmField val EP_NAME: ExtensionPointName<Factory> = ExtensionPointName.create("com.intellij.runConfigurationTargetEnvironmentAdjusterFactory")
    }
  }
}
