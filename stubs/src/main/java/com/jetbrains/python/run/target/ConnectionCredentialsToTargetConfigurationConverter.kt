// Stand-in for the Python plug-in (host, not rebuilt): turns legacy remote-SDK credentials into a run-target configuration.
package com.jetbrains.python.run.target

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.remote.RemoteConnectionCredentialsWrapper

interface ConnectionCredentialsToTargetConfigurationConverter {
  fun tryConvert(connectionCredentials: RemoteConnectionCredentialsWrapper): TargetEnvironmentConfiguration?
  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ConnectionCredentialsToTargetConfigurationConverter> =
      ExtensionPointName.create("Pythonid.connectionCredentialsToTargetConfigurationConverter")
  }
}
