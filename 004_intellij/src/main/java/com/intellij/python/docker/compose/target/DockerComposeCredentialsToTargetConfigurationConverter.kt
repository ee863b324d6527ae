/*
 * Turns remote connection credentials into a Docker Compose target configuration when they
 * describe a Compose setup. tryConvert returns null for any other credential type. convert also
 * returns null when no Docker server is registered under the credentials' account name. On
 * success, the new configuration gets that server, the Compose file paths and the service name.
 */
package com.intellij.python.docker.compose.target

import com.intellij.docker.DockerCloudType
import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.compose.target.DockerComposeTargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.jetbrains.python.run.target.ConnectionCredentialsToTargetConfigurationConverter
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class DockerComposeCredentialsToTargetConfigurationConverter : ConnectionCredentialsToTargetConfigurationConverter {
  override fun tryConvert(connectionCredentials: RemoteConnectionCredentialsWrapper): TargetEnvironmentConfiguration? {
    // A safe cast, so credentials of any other type become null instead of throwing.
    val credentials: DockerComposeCredentialsHolder? = connectionCredentials.credentials as? DockerComposeCredentialsHolder
    return credentials?.let { convert(credentials) }
  }

  private fun convert(credentials: DockerComposeCredentialsHolder): DockerComposeTargetEnvironmentConfiguration? {
    // The server is looked up by account name, restricted to the Docker cloud type.
    val remoteServer = RemoteServersManager.getInstance().findByName(
      credentials.accountName, DockerCloudType.getInstance()) ?: return null
    return DockerComposeTargetEnvironmentConfiguration().apply {
      dockerServer = remoteServer
      configurationFiles = credentials.composeFilePaths
      serviceName = credentials.composeServiceName
    }
  }
}
