/*
 * Tunes SSH and Vagrant environment requests for Python run configurations. The nested factory
 * checks the SDK to decide whether an adjuster applies, then creates one bound to that SDK. adjust
 * sets PTY allocation from a registry flag. For SSH requests only, it also sets sudo-as-root from
 * the bound SDK. No extra run-configuration UI is offered.
 */
package com.intellij.python.remoteInterpreter.target

import com.intellij.execution.configuration.AbstractRunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.target.RunConfigurationTargetEnvironmentAdjuster
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.isBasedOnTargetType
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.registry.Registry
import com.intellij.remote.isBasedOnCredentialsType
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.vagrant.VagrantEnvironmentRequest
import com.jetbrains.python.sdk.PythonSdkType
import com.jetbrains.python.sdk.legacy.PythonSdkUtil
import kotlin.jvm.functions.Function0

class RunConfigurationSshEnvironmentAdjuster(private val sdk: Sdk) : RunConfigurationTargetEnvironmentAdjuster {

  override fun adjust(targetEnvironmentRequest: TargetEnvironmentRequest, runConfiguration: RunConfigurationBase<*>) {
    // Requests of any other type fall through this when unchanged.
    when (targetEnvironmentRequest) {
      is SshRemoteEnvironmentRequest -> {
        // The registry is read on each call, so changing the flag affects the next request
        // adjusted.
        targetEnvironmentRequest.forcedPtyAllocation = isForcedPtyAllocationEnabledInRegistry()
        // The sudo setting comes from the SDK passed to the constructor, not from
        // runConfiguration, which adjust never reads.
        targetEnvironmentRequest.runAsSudoViaRoot = PythonSdkType.isRunAsRootViaSudo(sdk)
      }
      is VagrantEnvironmentRequest -> {
        // Vagrant requests get only PTY allocation; no sudo flag is set for them here.
        targetEnvironmentRequest.forcedPtyAllocation = isForcedPtyAllocationEnabledInRegistry()
      }
    }
  }

  class Factory : RunConfigurationTargetEnvironmentAdjuster.Factory {
    /**
     * Requires a Python SDK that matches any of three target type ids or any of three credential
     * types. This covers SDKs described by a target type as well as SDKs described by credentials.
     */
    override fun isEnabledFor(sdk: Sdk): Boolean = PythonSdkUtil.isPythonSdk(sdk) &&
                                                    (sdk.isBasedOnTargetType("ssh/sftp") ||
                                                     sdk.isBasedOnTargetType("ssh/web-deployment") ||
                                                     sdk.isBasedOnTargetType("vagrant") ||
                                                     sdk.isBasedOnCredentialsType(SshCredentialsType.getInstance()) ||
                                                     sdk.isBasedOnCredentialsType(WebDeploymentCredentialsType.getInstance()) ||
                                                     sdk.isBasedOnCredentialsType(VagrantCredentialsType.getInstance()))

    override fun createAdjuster(sdk: Sdk): RunConfigurationTargetEnvironmentAdjuster = RunConfigurationSshEnvironmentAdjuster(sdk)
  }

  /**
   * Returns false, consistent with createAdditionalRunConfigurationUI, which returns null.
   */
  override fun providesAdditionalRunConfigurationUI(): Boolean = false

  override fun createAdditionalRunConfigurationUI(runConfiguration: AbstractRunConfiguration,
                                                 sdkGetter: Function0<Sdk?>): SettingsEditor<AbstractRunConfiguration>? = null

  companion object {
    private fun isForcedPtyAllocationEnabledInRegistry(): Boolean {
      return Registry.`is`("python.run.configurations.allocate.pty.for.ssh.processes")
    }
  }
}
