/*
 * Turns an interpreter's stored connection credentials into a target environment configuration,
 * choosing by the runtime type of the credentials. Web deployment credentials become a web
 * deployment configuration carrying the web server config id. Plain remote credential holders are
 * logged as an error, and they and any other kind yield null.
 */
package com.intellij.python.remoteInterpreter.target

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.openapi.diagnostic.Logger
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.python.run.target.ConnectionCredentialsToTargetConfigurationConverter
import org.jetbrains.annotations.ApiStatus

/*
 * Converts SSH interpreter credentials of type [com.intellij.remote.WebDeploymentCredentialsHolder] to
 * [com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration].
 * Conversion of legacy [com.intellij.remote.RemoteCredentialsHolder] credentials is not supported.
 */
@ApiStatus.Internal
class SshCredentialsToTargetConfigurationConverter : ConnectionCredentialsToTargetConfigurationConverter {

  override fun tryConvert(connectionCredentials: RemoteConnectionCredentialsWrapper): TargetEnvironmentConfiguration? {
    return when (val credentials = connectionCredentials.credentials) {
      is RemoteCredentialsHolder -> {
        // Do not convert
        Logger.getInstance(SshCredentialsToTargetConfigurationConverter::class.java)
          .error("Converting legacy `RemoteCredentialsHolder` with `SshCredentialsType` to target configuration is not supported")
        // The error is logged, but null is still returned instead of an exception being thrown, so
        // callers get the same result as for unrecognised types.
        null
      }
      is WebDeploymentCredentialsHolder -> {
        // Only the web server config id is copied into the new state object.
        val state = WebDeploymentTargetEnvironmentConfiguration.MyState().apply {
          webServerConfigId = credentials.webServerConfigId
        }
        // The state is applied through loadState on a new, empty configuration, and that
        // configuration is the result.
        WebDeploymentTargetEnvironmentConfiguration().apply { loadState(state) }
      }
      else -> null
    }
  }
}
