/*
 * Turns stored connection credentials into a Docker target configuration, and only when they hold
 * Docker credentials. The configuration names the credentials' Docker server and pulls their image
 * instead of building it, the same setup the Docker interpreter factory uses for credential-based
 * SDKs.
 */
package com.intellij.python.docker.run.target

import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.jetbrains.python.run.target.ConnectionCredentialsToTargetConfigurationConverter

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
internal class DockerCredentialsToTargetConfigurationConverter : ConnectionCredentialsToTargetConfigurationConverter {
  override fun tryConvert(connectionCredentials: RemoteConnectionCredentialsWrapper): TargetEnvironmentConfiguration? {
    val credentials = connectionCredentials.credentials
    // Null credentials and any non-Docker credentials both yield null.
    return credentials?.let {
      if (credentials is DockerCredentialsHolder) convert(credentials)
      else null
    }
  }

  private fun convert(holder: DockerCredentialsHolder): DockerTargetEnvironmentConfiguration {
    val targetConfig = DockerTargetEnvironmentConfiguration().apply {
      values.dockerServerName = holder.accountName
      values.buildNotPull = false
      values.pullImageConfig.tagToPull = holder.imageName
    }
    return targetConfig
  }

}
