/*
 * Run configuration for attaching the Python DAP debugger to a remote address, with a remote root
 * path. Both values live in the persisted options object and are read and written through two
 * properties, which the editor uses. Running it yields an empty state that starts no process, and
 * the default run action is suppressed. checkConfiguration rejects a bad address or an empty root.
 */
package com.intellij.python.dap.attach

import com.intellij.execution.Executor
import com.intellij.execution.configuration.EmptyRunProfileState
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.RunConfigurationWithSuppressedDefaultRunAction
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.python.dap.PythonDapBundle

internal class PythonDapAttachConfiguration(
  project: Project,
  factory: ConfigurationFactory,
  name: String,
) : LocatableConfigurationBase<PythonDapAttachConfigurationOptions>(project, factory, name),
    RunConfigurationWithSuppressedDefaultRunAction {

  /**
   * Host is any non-empty text without a colon and port is 1 to 5 digits: "localhost:3000"
   * matches, while "::1:3000" fails because its host holds colons.
   */
  private val socketAddressRegex = "^[^:]+:[0-9]{1,5}$".toRegex()

  /**
   * EmptyRunProfileState does nothing when executed.
   */
  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState {
    return EmptyRunProfileState.INSTANCE
  }

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = PythonDapAttachConfigurationEditor()

  var remoteAddress: String?
    get() = options.remoteAddress
    set(value) { options.remoteAddress = value }

  var remoteRoot: String?
    get() = options.remoteRoot
    set(value) { options.remoteRoot = value }

  override fun getOptions(): PythonDapAttachConfigurationOptions {
    // The cast throws if the base class returns options of another type.
    return super.getOptions() as PythonDapAttachConfigurationOptions
  }

  override fun suggestedName(): String {
    // Falls back to the default name only when the address is null; an empty address still gives
    // the "to address" form.
    return options.remoteAddress?.let { PythonDapBundle.message("pythonDap.attach.configuration.suggestedName.toAddress", it) }
           ?: PythonDapBundle.message("pythonDap.attach.configuration.suggestedName.default")
  }

  @Throws(RuntimeConfigurationError::class)
  override fun checkConfiguration() {
    // The address is checked first, so with both values bad only the address error is reported.
    if (isValidRemoteAddress(remoteAddress).not()) {
      throw RuntimeConfigurationError(PythonDapBundle.message("pythonDap.attach.configuration.error.incorrect.address"))
    }

    // Only null or empty fails; the default "./" and whitespace-free paths pass.
    if (remoteRoot.isNullOrEmpty()) {
      throw RuntimeConfigurationError(PythonDapBundle.message("pythonDap.attach.configuration.error.incorrect.remoteDir"))
    }
  }

  private fun isValidRemoteAddress(remoteAddress: String?): Boolean {
    // Null and empty are rejected before matching, which also lets the compiler treat the value as
    // non-null below.
    if (remoteAddress.isNullOrEmpty()) {
      return false
    }
    return remoteAddress.matches(socketAddressRegex)
  }
}
